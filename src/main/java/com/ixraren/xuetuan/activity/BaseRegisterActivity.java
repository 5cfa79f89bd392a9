package com.ixraren.xuetuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixraren.microclass.R;
import com.ixraren.xuetuan.net.ResponseResult;
import com.ixraren.xuetuan.widget.self.RegisterView;

/**
 * 注册: hosts the register form and hears its requests. Once the SMS request (103) succeeds the
 * code is fetched and the countdown runs; a successful register (99) has logged the user in, so
 * it tells the other screens and closes this one.
 */
public class BaseRegisterActivity extends BaseActivity {
	protected RegisterView registerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_register);
		registerView = (RegisterView) contentContainer.getChildAt(0);
		registerView.setOnDataChangeListener(this);
	}

	@Override
	public void onResponse(ResponseResult result) {
		super.onResponse(result);
		if (result.response.status == 0) {
			switch (result.requestCode) {
			case 103:
				registerView.getVerifyCode();
				break;
			case 99:
				TupoApplication.broadcastManager.sendBroadcast(new Intent("login.state.changed"));
				exitWithAnimation();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onNetworkStateChanged(boolean isNet) {
	}

	@Override
	public void onLoginStateChanged() {
	}
}
