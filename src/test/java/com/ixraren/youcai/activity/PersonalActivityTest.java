/*
 * Tests the personal screen both logged in and logged out. Logged in, it checks the user row, the
 * balance and the account row. Logged out, it checks the rows that open login, feedback, about and
 * protocol. It also covers logout through a confirmation dialog, which clears the local session
 * and the token, and the version check. Tests that need a logged-in screen call Youcai.login()
 * before the activity is built.
 */
package com.ixraren.youcai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.net.NetClient;
import com.base.net.RequestBuilder;
import com.ixraren.microclass.McSteps;
import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.youcai.R;
import com.ixraren.youcai.TestJiangHuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class PersonalActivityTest {

	@Test
	public void showsTheLoggedInUserAndTheBalance() throws Exception {
		Youcai.login();
		PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		TextView balance = (TextView) activity.findViewById(R.id.balance);
		// The balance text is awaited until it is non-empty. The wait itself is not asserted, but
		// the equality below fails if the text stays empty.
		McSteps.until(() -> balance.length() > 0);

		assertEquals("weixin_wx_app_id_jh", ((TextView) activity.findViewById(R.id.login_reminder)).getText().toString());
		// Zero is shown with the yuan sign and two decimals.
		assertEquals("￥0.00", balance.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.account).getVisibility());
		activity.findViewById(R.id.account).performClick();
		assertEquals(AccountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedOutTheRowsOpenLoginAndTheOtherScreens() {
		ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
		PersonalActivity activity = controller.get();
		assertEquals("点击登录", ((TextView) activity.findViewById(R.id.login_reminder)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.account).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.logout).getVisibility());

		int[] rows = { R.id.login_reminder, R.id.feedback, R.id.about, R.id.protocol };
		Class<?>[] screens = { WeChatLoginActivity.class, FeedbackActivity.class, AboutActivity.class, ProtocolActivity.class };
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass checks only the
			// screen started by its own tap.
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			// Pausing and resuming cycles the activity as a return from the started screen would,
			// before the next row is tapped.
			controller.pause().resume();
		}
	}

	@Test
	public void logoutEndsTheSessionOnTheServer() throws Exception {
		Youcai.login();
		// The token is kept so the server can be asked about the same session after logout.
		String token = NetClient.getToken();
		PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();

		activity.findViewById(R.id.logout).performClick();
		((AlertDialog) activity.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		McSteps.until(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(TupoApplication.selfInfo.isLoggedIn());
		// After logout the token is an empty string, not null.
		assertEquals("", NetClient.getToken());
		assertEquals(View.GONE, activity.findViewById(R.id.logout).getVisibility());
		// Restoring the old token sends the account request below for the session just logged out.
		// The test expects the server to answer it with status 1.
		NetClient.setToken(token);
		String reply = (String) NetClient.getInstance().execute(RequestBuilder.create(0, RequestBuilder.GET,
				MicroClassConstants.ApiUrls.CHCOURSE_URL + "?action=account")).body;
		assertEquals(1, JSON.parseObject(reply).getIntValue("status"));
	}

	@Test
	public void versionCheckSaysWhenThereIsNothingNewer() throws Exception {
		PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();

		activity.findViewById(R.id.version).performClick();
		// Waits for any toast to appear. Its text is checked below.
		McSteps.until(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("当前已经是最新版本!", ShadowToast.getTextOfLatestToast());
		assertEquals("v1.0", ((TextView) activity.findViewById(R.id.version_num)).getText().toString());
	}
}
