package com.ixraren.youcai.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSON;
import com.base.net.NetClient;
import com.base.net.RequestBuilder;
import com.ixraren.microclass.McSteps;
import com.ixraren.microclass.MicroClassConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** What the youcai screen tests share: signing in, the server's courses. */
final class Youcai {

	private Youcai() {
	}

	/** Makes WeChat installed, as the login screen checks. */
	static void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	/** Signs in the way the app does: the WeChat login screen's button. */
	static void login() throws InterruptedException {
		installWeChat();
		WeChatLoginActivity login = Robolectric.buildActivity(WeChatLoginActivity.class).setup().get();
		login.findViewById(com.ixraren.youcai.R.id.wechat_login).performClick();
		McSteps.until(login::isFinishing);
	}

	/** A course the signed-in user uploaded, seen once on its share page; its course_id. */
	static String uploadedCourse(String title) throws Exception {
		String reply = (String) NetClient.getInstance().execute(RequestBuilder
				.create(0, RequestBuilder.POST, MicroClassConstants.ApiUrls.CHCOURSE_URL + "?action=record")
				.param("title", title)).body;
		String url = JSON.parseObject(reply).getJSONObject("body").getJSONObject("detail").getString("wap_url");
		NetClient.getInstance().execute(RequestBuilder.create(0, RequestBuilder.GET, url));
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
