package com.ixraren.xuetuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraren.StubServer;
import com.ixraren.microclass.R;
import com.ixraren.microclass.TestMicroClassApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMicroClassApp.class)
public class BaseRegisterActivityTest {

	/** Runs the main looper until the screen closes, up to 10 s. */
	static void waitUntilFinishing(android.app.Activity activity) throws InterruptedException {
		for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static List<String> loginBroadcasts() {
		final List<String> seen = new ArrayList<String>();
		TupoApplication.broadcastManager.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				seen.add(intent.getAction());
			}
		}, new IntentFilter("login.state.changed"));
		return seen;
	}

	@Test
	public void registeringWithTheSmsCodeLogsInAndCloses() throws InterruptedException {
		List<String> broadcasts = loginBroadcasts();
		// As LoginView's register button opens it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRegisterActivity.class);
		intent.putExtra("from", "test");
		BaseRegisterActivity activity = Robolectric.buildActivity(BaseRegisterActivity.class, intent).setup().get();
		String mobile = "13800000021";
		((EditText) activity.findViewById(R.id.edit_user_name)).setText(mobile);

		TextView sendCode = (TextView) activity.findViewById(R.id.send_phone_code);
		String before = sendCode.getText().toString();
		sendCode.performClick();
		// The SMS request's reply fetches the code (a second SMS) and starts the countdown.
		for (int i = 0; i < 200 && sendCode.getText().toString().equals(before); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(sendCode.getText().toString().startsWith("60"));
		Thread.sleep(1000);
		((EditText) activity.findViewById(R.id.edit_phone_code)).setText(StubServer.smsCode(mobile));
		((EditText) activity.findViewById(R.id.edit_user_pwd)).setText("secret1");
		activity.findViewById(R.id.bt_done).performClick();
		waitUntilFinishing(activity);

		assertTrue(activity.isFinishing());
		assertTrue(TupoApplication.selfInfo.isLoggedIn());
		assertEquals(1, broadcasts.size());
	}
}
