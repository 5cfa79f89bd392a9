/*
 * Exercises CourseListActivity against StubServer, with courses written straight into
 * CourseStorage folders. Youcai.login and Youcai.uploadedCourse create a signed-in user and a
 * server course, whose id is used as a local folder with a share URL, so the list mixes uploaded
 * and local rows. Each test waits through McSteps.until for the list's background loading, then
 * checks row stats, deletion, the taps that open other screens, the swipe menu, double back to
 * exit and the update flow. In the update test, publish sets the release StubServer announces, and
 * the finally block restores release 1 and clears TupoApplication.userCache.
 */
package com.ixraren.youcai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.base.net.NetClient;
import com.base.net.RequestBuilder;
import com.base.util.FileUtil;
import com.ixraren.microclass.McSteps;
import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.microclass.service.UpdateVersionService;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.constants.ApiConstants;
import com.ixraren.youcai.R;
import com.ixraren.youcai.TestJiangHuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class CourseListActivityTest {

	/** A course folder as the editor saves it; a share URL marks it uploaded. */
	private static void course(String folder, String title, String shareUrl) {
		// The text file holds an empty chat and whiteboard record, enough for the list to load the
		// course.
		CourseStorage.writeTextFile(folder, title, "{\"chats\":[],\"whiteboard\":[]}");
		if (shareUrl != null) {
			CourseStorage.setCourseProperty(folder, "share_content_url", shareUrl);
		}
	}

	@Test
	public void listsTheLocalCoursesWithTheServersStats() throws Exception {
		Youcai.login();
		String uploaded = Youcai.uploadedCourse("上传的课");
		course(uploaded, "上传的课", "http://share/" + uploaded);
		course("1000", "本地的课", null);

		CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// Waits until both courses are loaded and their pageCount values sum to 1, the state the
		// row asserts below expect.
		McSteps.until(() -> activity.courses.size() == 2 && activity.courses.get(0).pageCount + activity.courses.get(1).pageCount == 1);

		// The adapter reports 3 items for the 2 courses, so only the first two children are read,
		// keyed by name because their order is not asserted.
		assertEquals(3, list.getAdapter().getCount());
		Map<String, String> rows = new HashMap<String, String>();
		for (int i = 0; i < 2; i++) {
			rows.put(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString(),
					((TextView) list.getChildAt(i).findViewById(R.id.view_num)).getText().toString());
		}
		assertEquals("浏览 1", rows.get("上传的课"));
		assertEquals("浏览 0", rows.get("本地的课"));
		assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swip_refresh_Layout)).isRefreshing());
		assertTrue(CourseStorage.isCourseUploaded(uploaded));
	}

	@Test
	public void deleteHidesAnUploadedCourseOnTheServerBeforeRemovingIt() throws Exception {
		Youcai.login();
		String uploaded = Youcai.uploadedCourse("上传的课");
		course(uploaded, "上传的课", "http://share/" + uploaded);
		course("1000", "本地的课", null);
		CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		McSteps.until(() -> activity.courses.size() == 2);

		// Deletes from the bottom row up so index 1 is tapped while it still exists; each delete
		// asks for confirmation, and the positive button of activity.dialog goes ahead.
		for (int i = 1; i >= 0; i--) {
			list.getChildAt(i).findViewById(R.id.delete).performClick();
			assertEquals("确定要删除该课程吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			((AlertDialog) activity.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		McSteps.until(() -> activity.courses.isEmpty());

		assertTrue(activity.courses.isEmpty());
		assertFalse(new File(CourseStorage.getCourseDir(uploaded)).exists());
		assertFalse(new File(CourseStorage.getCourseDir("1000")).exists());
		// A new stats query for the uploaded id returns an empty list, showing the server course
		// was hidden and not only the local folder removed.
		String stats = (String) NetClient.getInstance().execute(RequestBuilder.create(0, RequestBuilder.GET,
				MicroClassConstants.ApiUrls.CHCOURSE_URL + "?action=courses_stat&courses=" + uploaded)).body;
		assertTrue(stats.contains("\"courses\": []"));
	}

	@Test
	public void rowsAndTitleBarOpenTheirScreens() throws Exception {
		course("1000", "本地的课", null);
		ActivityController<CourseListActivity> controller = Robolectric.buildActivity(CourseListActivity.class).setup();
		CourseListActivity activity = controller.get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		McSteps.until(() -> activity.courses.size() == 1);
		View row = list.getChildAt(0);

		Intent[] opened = new Intent[4];
		// Four taps in order: the row's share button, the row itself through performItemClick, the
		// title bar's right button and add_course; each started intent is collected, then the
		// activity is paused and resumed before the next tap.
		View[] taps = { row.findViewById(R.id.share), row, activity.findViewById(R.id.home_right), activity.findViewById(R.id.add_course) };
		for (int i = 0; i < taps.length; i++) {
			if (taps[i] == row) {
				list.performItemClick(row, 0, 0);
			} else {
				taps[i].performClick();
			}
			opened[i] = shadowOf(activity).getNextStartedActivity();
			controller.pause().resume();
		}

		assertEquals(CourseInfoActivity.class.getName(), opened[0].getComponent().getClassName());
		// The extra's id holds the title and its name holds the folder, as these two asserts show.
		assertEquals("本地的课", ((MicroClass) opened[0].getSerializableExtra("microclass")).id);
		assertEquals(RecordClassActivity_JH.class.getName(), opened[1].getComponent().getClassName());
		assertEquals("1000", ((MicroClass) opened[1].getSerializableExtra("microclass")).name);
		assertEquals(PersonalActivity.class.getName(), opened[2].getComponent().getClassName());
		assertEquals(RecordClassActivity_JH.class.getName(), opened[3].getComponent().getClassName());
		// A new course opens the same editor, but without a microclass extra.
		assertFalse(opened[3].hasExtra("microclass"));
		// The first screen has nothing to go back to: no 返回 in its title bar.
		assertEquals(View.GONE, activity.findViewById(R.id.home).getVisibility());
	}

	@Test
	public void aSwipeOpensTheRowMenu() throws Exception {
		course("1000", "本地的课", null);
		CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		McSteps.until(() -> activity.courses.size() == 1);
		View row = list.getChildAt(0);
		// The row's vertical middle; the swipe below moves left from x 200 to x 50 at that height.
		float y = row.getTop() + row.getHeight() / 2f;

		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, y, 0));
		// The menu is the content view of the latest popup window Robolectric recorded.
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

		assertEquals("编辑", ((TextView) menu.getChildAt(0)).getText());
		assertEquals("删除", ((TextView) menu.getChildAt(1)).getText());
		// The first entry opens CoursePlaybackActivity with course_id set to the folder name.
		menu.getChildAt(0).performClick();
		Intent playback = shadowOf(activity).getNextStartedActivity();
		assertEquals(CoursePlaybackActivity.class.getName(), playback.getComponent().getClassName());
		assertEquals("1000", playback.getStringExtra("course_id"));
	}

	@Test
	public void aSecondBackWithinTwoSecondsClosesEveryScreen() throws Exception {
		CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class).setup().get();
		// A second screen that must also finish, showing the second back closes every screen and
		// not only the list.
		AboutActivity other = Robolectric.buildActivity(AboutActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		activity.dispatchKeyEvent(back);
		// The first back only shows a toast, and the activity keeps running.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(back);
		// The other screen may finish after a delay, so the test polls before asserting.
		McSteps.until(other::isFinishing);

		assertTrue(activity.isFinishing());
		assertTrue(other.isFinishing());
	}

	/** Publishes release code on the stand-in server, as its publisher's form does. */
	private static void publish(int code, String name) {
		// Posts version_code and version_name to the server's /release endpoint, which sets the
		// release that the version check then reports.
		NetClient.getInstance().execute(RequestBuilder.create(0, RequestBuilder.POST, ApiConstants.BASE_URL + "/release")
				.param("version_code", String.valueOf(code)).param("version_name", name));
	}

	@Test
	public void aNewerReleaseOnTheServerIsOfferedThenDownloadedReadyToInstall() throws Exception {
		// The installed app is version 1; the server publishes version 2.
		publish(2, "1.1");
		// The finally block restores release 1 even when an assertion fails.
		try {
			CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class).setup().get();
			// The version check runs when the list starts, and its offer dialog shows only once
			// the reply is handled.
			McSteps.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("发现新版本", shadowOf(offer).getTitle());
			assertTrue(shadowOf(offer).getMessage().toString().startsWith("最新版本：1.1"));

			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent download = shadowOf(activity).getNextStartedService();
			assertEquals(UpdateVersionService.class.getName(), download.getComponent().getClassName());
			// Robolectric only records started services, so the test builds and runs
			// UpdateVersionService itself with the recorded intent.
			Robolectric.buildService(UpdateVersionService.class, download).create().startCommand(0, 1);
			NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			// Waits until notification 0 has a content intent whose saved intent has data, which
			// means the download has finished and the notification points at the file.
			assertTrue(McSteps.until(() -> shadowOf(notifications).getNotification(0) != null
					&& shadowOf(notifications).getNotification(0).contentIntent != null
					&& shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent().getData() != null));

			Intent install = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			// The file path is derived by FileUtil.getPath from the downloadUrl held in
			// TupoApplication.userCache.
			assertEquals(FileUtil.getPath(TupoApplication.userCache.downloadUrl), apk.getPath());
			// The downloaded bytes must begin with the text StubServer serves for the APK.
			assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("placeholder apk"));
		} finally {
			// Later tests meet release 1 and, as a new start of the app, no update info held.
			publish(1, "1.0");
			// Clearing userCache means later tests start with no release info, as a fresh start of
			// the app would.
			TupoApplication.userCache = null;
		}
	}
}
