/*
 * Tests the WeChat login button. When the WeChat package is installed in Robolectric's package
 * manager, a click signs in at the server and closes the screen. Without it, a toast is shown and
 * nothing is signed in.
 */
package com.ixraren.youcai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.base.data.prefs.Prefs;
import com.base.net.NetClient;
import com.ixraren.microclass.McSteps;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.youcai.R;
import com.ixraren.youcai.TestJiangHuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class WeChatLoginActivityTest {

	@Test
	public void weChatSignInLogsInAtTheServerAndCloses() throws Exception {
		// Registers a package named com.tencent.mm, which the login screen checks for before it
		// tries WeChat.
		Youcai.installWeChat();
		WeChatLoginActivity activity = Robolectric.buildActivity(WeChatLoginActivity.class).setup().get();

		activity.findViewById(R.id.wechat_login).performClick();
		// Sign-in goes through the server, so the test waits for the screen to finish before
		// checking the result.
		McSteps.until(activity::isFinishing);

		assertTrue(activity.isFinishing());
		assertTrue(TupoApplication.selfInfo.isLoggedIn());
		assertEquals("weixin_wx_app_id_jh", TupoApplication.selfInfo.partnerInfo.name);
		// NetClient keeps the token in Prefs and returns an empty string when logged out, so a
		// non-empty token shows a login reply was stored.
		assertFalse(NetClient.getToken().isEmpty());
		assertEquals(2, TupoApplication.appRole);
		// The default is true, so this passes only if the key was written as false.
		assertFalse(Prefs.getInstance().getBoolean("wechat_first_signup", true));
	}

	@Test
	public void withoutWeChatNothingIsTried() {
		// No installWeChat call here, so the package manager has no WeChat package.
		WeChatLoginActivity activity = Robolectric.buildActivity(WeChatLoginActivity.class).setup().get();

		activity.findViewById(R.id.wechat_login).performClick();

		// This is the toast the screen shows when WeChat is not installed.
		assertEquals("您的手机还没有安装微信", ShadowToast.getTextOfLatestToast());
		assertFalse(TupoApplication.selfInfo.isLoggedIn());
		assertFalse(activity.isFinishing());
	}
}
