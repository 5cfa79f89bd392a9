/*
 * Tests MCLoginActivity and the screens it leads to, MCRegisterActivity and
 * ForgetPasswordActivity, against the server the app calls. The tests cover password login, QQ and
 * WeChat sign-in, registration by SMS code and password reset. Accounts are made with
 * McSteps.register, and SMS codes are read back with StubServer.smsCode. Success is judged by the
 * screen finishing, TupoApplication.selfInfo being logged in and NetClient holding a token, while
 * failure is seen through each screen's requestFailed flag.
 */
package com.ixraren.microclass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.net.NetClient;
import com.ixraren.StubServer;
import com.ixraren.microclass.McSteps;
import com.ixraren.microclass.R;
import com.ixraren.microclass.TestMicroClassApp;
import com.ixraren.xuetuan.activity.ForgetPasswordActivity;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.constants.ApiConstants;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Category(TestMicroClassApp.class)
public class MCLoginActivityTest {

	private static MCLoginActivity open() {
		return Robolectric.buildActivity(MCLoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MCLoginActivity.class)).setup().get();
	}

	@Test
	public void aRegisteredPhoneLogsInAndTheScreenCloses() throws Exception {
		String mobile = "13800009001";
		// Creates the account whose password, "secret", logs in below.
		McSteps.register(mobile);
		MCLoginActivity login = open();
		((EditText) login.findViewById(R.id.edit_user_name)).setText(mobile);
		((EditText) login.findViewById(R.id.edit_user_pwd)).setText("wrong");
		login.findViewById(R.id.bt_login).performClick();
		// A wrong password sets requestFailed, and the screen stays open.
		assertTrue(McSteps.until(() -> login.requestFailed));
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.edit_user_pwd)).setText("secret");
		login.findViewById(R.id.bt_login).performClick();
		// The right password closes the screen once the login reply arrives.
		assertTrue(McSteps.until(login::isFinishing));
		assertTrue(TupoApplication.selfInfo.isLoggedIn());
		assertFalse(NetClient.getToken().isEmpty());
	}

	@Test
	public void qqAndWeChatSignInsLogIn() throws Exception {
		MCLoginActivity login = open();
		login.findViewById(R.id.bt_login_qq).performClick();
		assertTrue(McSteps.until(login::isFinishing));
		assertTrue(TupoApplication.selfInfo.isLoggedIn());

		// Clears the first sign-in, so the WeChat one starts logged out.
		TupoApplication.selfInfo.clear();
		MCLoginActivity again = open();
		again.findViewById(R.id.bt_login_wechat).performClick();
		assertTrue(McSteps.until(again::isFinishing));
		assertTrue(TupoApplication.selfInfo.isLoggedIn());
	}

	@Test
	public void registerWithTheSmsCodeFromLoginAndBackReturnsToLogin() throws Exception {
		MCLoginActivity login = open();
		// The register link starts MCRegisterActivity and finishes the login screen.
		login.findViewById(R.id.register).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MCRegisterActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());

		MCRegisterActivity register = Robolectric.buildActivity(MCRegisterActivity.class, next).setup().get();
		// Back from registration reopens login rather than just closing.
		register.onBackPressed();
		assertEquals(MCLoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		assertTrue(register.isFinishing());

		// A fresh register screen from the same intent, since the first one has finished.
		MCRegisterActivity again = Robolectric.buildActivity(MCRegisterActivity.class, next).setup().get();
		String mobile = "13800009002";
		((EditText) again.findViewById(R.id.edit_user_name)).setText(mobile);
		TextView sendCode = (TextView) again.findViewById(R.id.send_phone_code);
		// Counts toasts before the tap, so the two new ones can be waited for.
		int toasts = ShadowToast.shownToastCount();
		sendCode.performClick();
		// The code the SMS brings; the request's reply asks for the code (whose reply toasts too) and starts the countdown.
		String code = StubServer.smsCode(mobile);
		assertTrue(McSteps.until(() -> ShadowToast.shownToastCount() == toasts + 2));
		// The button's text turns into the countdown, starting at 60.
		assertTrue(sendCode.getText().toString().startsWith("60"));
		((EditText) again.findViewById(R.id.edit_phone_code)).setText(code);
		// A password too short shows its error until a long enough one is typed.
		((EditText) again.findViewById(R.id.edit_user_pwd)).setText("abc12");
		again.findViewById(R.id.bt_done).performClick();
		View pwdTips = again.findViewById(R.id.pwd_error_tips);
		assertEquals(View.VISIBLE, pwdTips.getVisibility());
		((EditText) again.findViewById(R.id.edit_user_pwd)).setText("secret");
		// The error hides as soon as a long enough password is typed, without tapping done.
		assertEquals(View.GONE, pwdTips.getVisibility());
		again.findViewById(R.id.bt_done).performClick();
		assertTrue(McSteps.until(again::isFinishing));
		assertTrue(TupoApplication.selfInfo.isLoggedIn());
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
		String mobile = "13800009003";
		McSteps.register(mobile);
		MCLoginActivity login = open();
		((EditText) login.findViewById(R.id.edit_user_name)).setText(mobile);
		// The forgot-password link passes the typed number on to the reset screen.
		login.findViewById(R.id.forget_password).performClick();
		ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		assertEquals(mobile, ((EditText) reset.findViewById(R.id.edit_user_name)).getText().toString());

		reset.findViewById(R.id.send_phone_code).performClick();
		assertTrue(McSteps.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
		String code = StubServer.smsCode(mobile);
		((EditText) reset.findViewById(R.id.edit_user_pwd)).setText("secret2");
		((EditText) reset.findViewById(R.id.edit_phone_code)).setText("x" + code);
		reset.findViewById(R.id.bt_done).performClick();
		assertTrue(McSteps.until(() -> reset.requestFailed));
		assertFalse(reset.isFinishing());
		((EditText) reset.findViewById(R.id.edit_phone_code)).setText(code);
		reset.findViewById(R.id.bt_done).performClick();
		assertTrue(McSteps.until(reset::isFinishing));

		// The old password no longer logs in, the new one does.
		assertEquals(1, JSON.parseObject(McSteps.post(ApiConstants.LOGIN, "identity=" + mobile + "&password=secret")).getIntValue("status"));
		assertEquals(0, JSON.parseObject(McSteps.post(ApiConstants.LOGIN, "identity=" + mobile + "&password=secret2")).getIntValue("status"));
	}
}
