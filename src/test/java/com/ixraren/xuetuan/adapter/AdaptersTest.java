/*
 * Four adapter checks under TestJiangHuApp. EmojiPackageAdapter must rebind a recycled row
 * correctly for installed, downloadable and downloading packages. The image pager dialog must keep
 * three page views for two images. WhiteboardPagerAdapter must put the recommended groups on its
 * last page. ChatMessageAdapter must give a role-filtered record the row it reports. The first
 * test changes static state, ChatActivity.downloadTasks and the stored package ids, and clears the
 * task map when it ends.
 */
package com.ixraren.xuetuan.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.data.prefs.Prefs;
import com.ixraren.microclass.McSteps;
import com.ixraren.microclass.R;
import com.ixraren.xuetuan.activity.ChatActivity;
import com.ixraren.xuetuan.bean.BoardBean;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.bean.EmojiPackage;
import com.ixraren.xuetuan.bean.RecommendBean.CourseGroup;
import com.ixraren.xuetuan.bean.recommend.RecommendItem;
import com.ixraren.xuetuan.share.DialogUtils;
import com.ixraren.xuetuan.task.EmojiDownloadTask;
import com.ixraren.youcai.TestJiangHuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class AdaptersTest {

	/**
	 * A package with only an id and a localhost url on port 1; nothing else is filled in.
	 */
	private static EmojiPackage pack(int id) {
		EmojiPackage item = new EmojiPackage();
		item.id = id;
		item.downloadUrl = "http://localhost:1/" + id + ".zip";
		return item;
	}

	@Test
	public void aRecycledStickerRowOffersItsOwnPackage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The stored id list marks package 1 as installed.
		Prefs.getInstance().putString("emotion_package_ids", "1");
		// A task already under key "3" makes package 3 count as downloading.
		ChatActivity.downloadTasks.put("3", new EmojiDownloadTask(3, "", "", activity, new TextView(activity), new ProgressBar(activity)));
		EmojiPackageAdapter adapter = new EmojiPackageAdapter(activity, new ArrayList<EmojiPackage>(Arrays.asList(pack(1), pack(2), pack(3))));
		ListView list = new ListView(activity);
		// The installed package's row scrolls away and comes back for package 2.
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		TextView download = (TextView) row.findViewById(R.id.download);
		assertEquals(View.VISIBLE, download.getVisibility());
		// Package 3 is downloading: its row offers nothing to tap.
		adapter.getView(2, row, list);
		// Bound to package 3, which is downloading, a tap must not start anything for package 2:
		// no "2" key appears.
		download.performClick();
		assertNull(ChatActivity.downloadTasks.get("2"));
		adapter.getView(1, row, list);
		// Bound back to package 2, the same button reads 下载 again, and a tap now registers task
		// "2".
		assertEquals("下载", download.getText().toString());
		download.performClick();
		assertNotNull(ChatActivity.downloadTasks.get("2"));
		// downloadTasks is static, so leftovers would leak into other tests.
		ChatActivity.downloadTasks.clear();
	}

	@Test
	public void twoImagesInThePagerDialogGetAViewOnEachOfTheThreePagesKept() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog dialog = DialogUtils.showImagePagerDialog(activity, new ArrayList<String>(Arrays.asList("a.png", "b.png")));
		// Idling lets the pager create and add its pages before they are counted.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = McSteps.find(dialog.getWindow().getDecorView(), ViewPager.class);
		// A set counts distinct child views, so a view added twice still counts once.
		HashSet<View> pages = new HashSet<View>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pages.add(pager.getChildAt(i));
		}
		assertEquals(3, pages.size());
	}

	@Test
	public void theRecommendedGroupsAreTheWhiteboardPagersLastPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		activity.setContentView(pager);
		WhiteboardPagerAdapter adapter = new WhiteboardPagerAdapter(activity);
		ArrayList<CourseGroup> groups = new ArrayList<CourseGroup>();
		for (String title : new String[] { "推荐学团", "精品课" }) {
			CourseGroup group = new CourseGroup();
			group.title = title;
			group.items = new ArrayList<RecommendItem>();
			groups.add(group);
		}
		adapter.setData(new ArrayList<BoardBean.BoardItem>(Arrays.asList(new BoardBean.BoardItem())), groups, 1);
		pager.setAdapter(adapter);
		// With one board item the pages are the board and then the groups, so page 1 is the last
		// one.
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		// txt_jingpinke shows the second group's title, which shows the groups reached that page.
		assertEquals("精品课", ((TextView) pager.findViewById(R.id.txt_jingpinke)).getText().toString());
	}

	@Test
	public void withARoleFilterEachShownRecordKnowsItsOwnRow() {
		LinkedHashMap<String, ChatRecord> map = new LinkedHashMap<String, ChatRecord>();
		for (int role : new int[] { 5, 4 }) {
			ChatRecord record = new ChatRecord();
			record.msg_type = 1;
			record.channel_role = role;
			// Timestamps of 5e9 and 4e9 give the two records distinct times.
			record.timestamp = role * 1000000000L;
			map.put("r" + role, record);
		}
		ChatMessageAdapter adapter = new ChatMessageAdapter(Robolectric.buildActivity(Activity.class).get(), 1, null);
		// Only the lead's (role 4) records: one time item, then the record.
		adapter.setRoleFilter(0, false);
		adapter.setRecords(map, 0);
		// Two items: one time item plus the role 4 record. Role 5's record is filtered out.
		assertEquals(2, adapter.getCount());
		// setRecords must set listviewPosition to the record's row among the shown items, so that
		// getItem at that row returns the same object.
		assertSame(map.get("r4"), adapter.getItem(map.get("r4").listviewPosition));
	}
}
