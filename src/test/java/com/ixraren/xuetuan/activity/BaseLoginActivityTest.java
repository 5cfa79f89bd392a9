package com.ixraren.xuetuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.base.data.prefs.Prefs;
import com.ixraren.StubServer;
import com.ixraren.microclass.R;
import com.ixraren.microclass.TestMicroClassApp;
import com.ixraren.xuetuan.constants.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMicroClassApp.class)
public class BaseLoginActivityTest {

	private static void post(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(form.getBytes(StandardCharsets.UTF_8));
		out.close();
		InputStream in = connection.getInputStream();
		in.close();
	}

	@Test
	public void aRegisteredPhoneLogsInAndTheScreenCloses() throws Exception {
		String mobile = "13800000022";
		post(ApiConstants.URL_SEND_REGISTER_SMS, "mobile=" + mobile);
		post(ApiConstants.REGISTER_URL, "mobile=" + mobile + "&password=secret2&smscode=" + StubServer.smsCode(mobile));
		List<String> broadcasts = BaseRegisterActivityTest.loginBroadcasts();
		BaseLoginActivity activity = Robolectric.buildActivity(BaseLoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BaseLoginActivity.class)).setup().get();
		((EditText) activity.findViewById(R.id.edit_user_name)).setText(mobile);
		((EditText) activity.findViewById(R.id.edit_user_pwd)).setText("wrong");

		activity.findViewById(R.id.bt_login).performClick();
		for (int i = 0; i < 200 && !activity.requestFailed; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.requestFailed);
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.edit_user_pwd)).setText("secret2");
		activity.findViewById(R.id.bt_login).performClick();
		BaseRegisterActivityTest.waitUntilFinishing(activity);

		assertTrue(activity.isFinishing());
		assertTrue(TupoApplication.selfInfo.isLoggedIn());
		assertEquals(1, broadcasts.size());
		assertEquals(mobile, Prefs.getInstance().getString("user_name_str", ""));
	}
}
