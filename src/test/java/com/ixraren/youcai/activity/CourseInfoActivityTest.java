package com.ixraren.youcai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.base.data.prefs.Prefs;
import com.ixraren.microclass.McSteps;
import com.ixraren.microclass.MicroClassApp;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.microclass.knowlege.Node;
import com.ixraren.microclass.service.UploadClassService;
import com.ixraren.youcai.R;
import com.ixraren.youcai.ShareConfigManager;
import com.ixraren.youcai.TestJiangHuApp;
import com.ixraren.youcai.intent.IntentFactory;
import com.ixraren.youcai.label.LabelDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/** 添加作品信息, opened by 下一步 in the editor: labels, price, save and share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class CourseInfoActivityTest {

	/** A work of one picture board and a text, as 下一步 in the editor opens it here. */
	static ActivityController<CourseInfoActivity> work() throws Exception {
		ActivityController<RecordClassActivity_JH> editor = RecordClassActivity_JHTest.open(null);
		RecordClassActivity_JHTest.pick(editor.get(), 0, 2, RecordClassActivity_JHTest.album(RecordClassActivity_JHTest.png("a.png")));
		RecordClassActivity_JHTest.send(editor.get(), "hello");
		editor.get().findViewById(R.id.home_right2).performClick();
		Intent next = shadowOf(editor.get()).getNextStartedActivity();
		// The editor closes, saving the work.
		editor.pause();
		assertTrue(McSteps.until(() -> CourseStorage.loadCourseDetails().size() == 1));
		return Robolectric.buildActivity(CourseInfoActivity.class, next).setup();
	}

	/**
	 * Taps 分享; logged out, that opens the WeChat login, which signs in through the stand-ins and
	 * the server, then closes back to this screen.
	 */
	static void login(ActivityController<CourseInfoActivity> controller) throws Exception {
		CourseInfoActivity info = controller.pause().get();
		info.findViewById(R.id.share).performClick();
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		Activity login = Robolectric.buildActivity(WeChatLoginActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		login.findViewById(R.id.wechat_login).performClick();
		assertTrue(McSteps.until(() -> login.isFinishing()));
		assertTrue(MicroClassApp.selfInfo.isLoggedIn());
		controller.resume();
	}

	/** Taps 分享 and runs the upload service it starts; returns the share dialog the upload ends in. */
	static Dialog upload(CourseInfoActivity info) throws Exception {
		info.findViewById(R.id.share).performClick();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildIntentService(UploadClassService.class, service).create().startCommand(0, 1);
		assertTrue(McSteps.until(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()
				&& McSteps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class) != null));
		return ShadowDialog.getLatestDialog();
	}

	/** Taps the first label shown, which reopens the label dialog; returns its grid, laid out. */
	static GridView reopenLabels(CourseInfoActivity info) {
		((ViewGroup) info.findViewById(R.id.lables_group)).getChildAt(0).performClick();
		return (GridView) RecordClassActivity_JHTest.layout(ShadowDialog.getLatestDialog().findViewById(R.id.lable_grid));
	}

	static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		in.close();
		return text;
	}

	static String page(CourseInfoActivity info) throws Exception {
		return new String(get(info.course.description).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	@Test
	public void sharingSignsInUploadsTheWorkAndSharesItsLink() throws Exception {
		ActivityController<CourseInfoActivity> controller = work();
		CourseInfoActivity info = controller.get();
		((TextView) info.findViewById(R.id.input_title)).setText("my work");
		login(controller);
		Dialog share = upload(info);

		// The server keeps the work under the link, with its picture in the file store.
		String page = page(info);
		assertTrue(page, page.contains("<h1>my work</h1>") && page.contains("<p>hello</p>"));
		String picture = page.replaceAll("(?s).*<img src=\"([^\"]*)\".*", "$1");
		assertEquals("\u0089PNG", get(picture).substring(0, 4));
		assertEquals(picture, info.course.thumbnailUrl);

		// 微信好友 shares the link through Umeng, then the course list opens.
		GridView targets = McSteps.find(share.getWindow().getDecorView(), GridView.class);
		targets.performItemClick(null, 1, 1);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals(CourseListActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void twoLabelsAndACustomPriceAreSavedWithALocalWork() throws Exception {
		assertTrue(McSteps.until(() -> ShareConfigManager.getInstance().payPrices != null));
		CourseInfoActivity info = work().get();
		((TextView) info.findViewById(R.id.input_title)).setText("t1");
		info.findViewById(R.id.add_lable).performClick();
		LabelDialog labels = (LabelDialog) ShadowDialog.getLatestDialog();
		GridView grid = (GridView) RecordClassActivity_JHTest.layout(labels.findViewById(R.id.lable_grid));
		CheckBox first = (CheckBox) grid.getChildAt(0), third = (CheckBox) grid.getChildAt(2);
		first.performClick();
		grid.getChildAt(1).performClick();
		// A third is refused and the reminder turns red.
		third.performClick();
		assertFalse(third.isChecked());
		assertEquals(info.getResources().getColor(R.color.text_red),
				((TextView) labels.findViewById(R.id.reminder_limit)).getCurrentTextColor());
		assertEquals("最多选择2个标签", ((TextView) labels.findViewById(R.id.reminder_limit)).getText().toString());
		// A new label takes letters, digits, _ and - only.
		grid.getChildAt(1).performClick();
		TextView name = (TextView) labels.findViewById(R.id.et_newlable);
		name.setText("a,b");
		assertEquals("", name.getText().toString());
		name.setText("x_1");
		labels.findViewById(R.id.action_newlable).performClick();
		labels.findViewById(R.id.positive).performClick();
		ViewGroup shown = (ViewGroup) info.findViewById(R.id.lables_group);
		assertEquals(2, shown.getChildCount());
		assertEquals("x_1", ((TextView) shown.getChildAt(1)).getText().toString());
		// Reopened, the dialog lists each label once, the two chosen ticked.
		GridView again = reopenLabels(info);
		assertEquals(grid.getAdapter().getCount(), again.getAdapter().getCount());
		assertTrue(((CheckBox) again.getChildAt(0)).isChecked()
				&& ((CheckBox) again.getChildAt(again.getChildCount() - 1)).isChecked());
		// Labels made in later openings: the last three made are offered, oldest first.
		for (String label : new String[] { "y2", "z-3", "w4" }) {
			again.getChildAt(0).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			((TextView) dialog.findViewById(R.id.et_newlable)).setText(label);
			dialog.findViewById(R.id.action_newlable).performClick();
			dialog.findViewById(R.id.negative).performClick();
			again = reopenLabels(info);
		}
		ArrayList<String> offered = new ArrayList<String>();
		for (int i = 0; i < again.getAdapter().getCount(); i++) {
			offered.add(((Node) again.getAdapter().getItem(i)).name);
		}
		assertEquals(Arrays.asList("y2", "z-3", "w4", "x_1"), offered.subList(offered.size() - 4, offered.size()));
		assertEquals("w4,z-3,y2", Prefs.getInstance().getString("nodes", null));

		// Paid, with a custom price of one decimal at most.
		info.findViewById(R.id.price_toggle).performClick();
		// The boxes show the prices of the server's config, which the screen charges.
		String boxes = "";
		for (int id : new int[] { R.id.price1, R.id.price2, R.id.price3, R.id.price4 }) {
			boxes += ((TextView) info.findViewById(id)).getText() + " ";
		}
		assertEquals("￥1.00 ￥2.00 ￥5.00 ￥10.00 ", boxes);
		info.findViewById(R.id.custom_price).performClick();
		TextView price = (TextView) info.findViewById(R.id.custom_price_num);
		price.setText("0.05");
		assertEquals("0.", price.getText().toString());
		price.setText("0.55");
		assertEquals("0.5", price.getText().toString());
		info.findViewById(R.id.home_right).performClick();

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(CourseStorage.getCourseDir(info.course.name), "t1.txt").exists());
		assertEquals("0.5", CourseStorage.getCourseProperty(info.course.name, "price"));
		assertEquals(first.getText() + ";x_1", CourseStorage.getCourseProperty(info.course.name, "knowledge_name"));
	}

	@Test
	public void aLonePointIsNoPriceAndAClearedTitleKeepsTheWorksFile() throws Exception {
		CourseInfoActivity info = work().get();
		TextView title = (TextView) info.findViewById(R.id.input_title);
		title.setText("t1");
		info.findViewById(R.id.price_toggle).performClick();
		info.findViewById(R.id.custom_price).performClick();
		((TextView) info.findViewById(R.id.custom_price_num)).setText(".");
		info.findViewById(R.id.home_right).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0.0", CourseStorage.getCourseProperty(info.course.name, "price"));

		// Saved with the title cleared, then under a new one: the work's file takes the new one.
		title.setText("");
		info.findViewById(R.id.home_right).performClick();
		title.setText("t2");
		info.findViewById(R.id.home_right).performClick();
		assertEquals(Arrays.asList("t2.txt"), Arrays.asList(
				new File(CourseStorage.getCourseDir(info.course.name)).list((dir, name) -> name.endsWith(".txt"))));
	}

	@Test
	public void anUploadedWorkIsChangedOnTheSameServerCourse() throws Exception {
		ActivityController<CourseInfoActivity> controller = work();
		CourseInfoActivity info = controller.get();
		((TextView) info.findViewById(R.id.input_title)).setText("my work");
		login(controller);
		upload(info).dismiss();
		String link = info.course.description;

		// A new title is saved on the server (modify_record_meta).
		((TextView) info.findViewById(R.id.input_title)).setText("renamed");
		info.findViewById(R.id.home_right).performClick();
		assertTrue(McSteps.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(page(info).contains("<h1>renamed</h1>"));

		// Edited in the editor, and the editor opened and left once more: the next upload still
		// changes the same server course.
		for (String text : new String[] { "more", null }) {
			ActivityController<RecordClassActivity_JH> editor = RecordClassActivity_JHTest.open(CourseStorage.loadCourseDetails().get(0));
			assertTrue(McSteps.until(() -> editor.get().whiteboards.size() == 1));
			if (text != null) {
				RecordClassActivity_JHTest.send(editor.get(), text);
			}
			editor.pause();
		}
		CourseInfoActivity again = Robolectric.buildActivity(CourseInfoActivity.class,
				IntentFactory.courseInfoIntent(RuntimeEnvironment.getApplication(),
						CourseStorage.loadCourseDetails().get(0))).setup().get();
		assertTrue(McSteps.until(() -> again.course.chatRecords != null));
		upload(again);
		assertEquals(link, again.course.description);
		assertTrue(page(again).contains("<p>more</p>"));
	}
}
