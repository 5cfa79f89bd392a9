/*
 * Checks ShareUtils.shareContent through Service, a UMSocialService subclass that keeps the text
 * and each BaseShareContent by platform instead of sharing them. The expected text is the title in
 * 【】, a newline, the description and the link, with share_from=android_app appended after ? or &.
 * An empty URL leaves no text set at all. Beyond 140 characters the description is cut, with dots
 * placed before the link. The last test opens DialogFactory's share dialog and taps every grid
 * cell to list the platforms it offers.
 */
package com.ixraren.xuetuan.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixraren.xuetuan.adapter.ShareAdapter;
import com.ixraren.youcai.TestJiangHuApp;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class ShareUtilsTest {

	/** Keeps what shareContent hands the share service. */
	static class Service extends UMSocialService {
		String text;
		final Map<SHARE_MEDIA, BaseShareContent> contents = new HashMap<SHARE_MEDIA, BaseShareContent>();

		@Override
		public void setShareContent(String text) {
			this.text = text;
		}

		@Override
		public void setShareMedia(UMediaObject media) {
			// Only BaseShareContent carries a platform, so any other media is ignored.
			if (media instanceof BaseShareContent) {
				contents.put(((BaseShareContent) media).platform, (BaseShareContent) media);
			}
		}
	}

	private static Service share(String title, String desc, String url) {
		Service service = new Service();
		ShareUtils.shareContent(RuntimeEnvironment.getApplication(), service, title, desc, url, "http://x.example/a.png");
		return service;
	}

	private static String repeat(String s, int n) {
		// n NUL characters, each replaced by s, give s repeated n times.
		return new String(new char[n]).replace("\0", s);
	}

	@Test
	public void theTextIsTitleDescriptionAndTheLinkMarkedAsFromTheApp() {
		Service service = share("分数", "今天讲分数", "http://x.example/course/12");
		assertEquals("【分数】\n今天讲分数http://x.example/course/12?share_from=android_app", service.text);
		assertEquals("http://x.example/course/12?share_from=android_app",
				service.contents.get(SHARE_MEDIA.WEIXIN).targetUrl);

		// A URL that already has a query takes & instead of ?.
		assertTrue(share("分数", "", "http://x.example/c?id=12").text.endsWith("?id=12&share_from=android_app"));
		assertNull(share("分数", "今天讲分数", "").text);
	}

	@Test
	public void aTextOver140CharactersIsCutTo140WithDotsBeforeTheLink() {
		String url = "http://x.example/course/12";
		String link = url + "?share_from=android_app";
		// 【 + 2 + 】 + newline = 5, so a description of 135 - link fills exactly 140.
		String fits = repeat("讲", 135 - link.length());
		assertEquals("【分数】\n" + fits + link, share("分数", fits, url).text);

		// One character more keeps the length at 140 by cutting the description and ending it in
		// dots before the link.
		String text = share("分数", fits + "讲", url).text;
		assertEquals(140, text.length());
		assertTrue(text.endsWith("讲..." + link));
	}

	@Test
	public void thePremiumEditionOffersMomentsAndWeChat() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<SHARE_MEDIA> picked = new ArrayList<SHARE_MEDIA>();
		// As CourseListActivity2 and ClassRecordActivity show it and read a tapped cell.
		AlertDialog dialog = DialogFactory.getInstance().showShareDialog(activity, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				picked.add(ShareAdapter.PLATFORM_MAP.get(parent.getAdapter().getItem(position)));
			}
		}, false);
		GridView grid = (GridView) shadowOf(dialog).getView();
		// Each tap runs the listener, which maps the adapter's item through
		// ShareAdapter.PLATFORM_MAP, so the list holds the platforms in grid order.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			grid.performItemClick(null, i, i);
		}

		assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN), picked);
	}
}
