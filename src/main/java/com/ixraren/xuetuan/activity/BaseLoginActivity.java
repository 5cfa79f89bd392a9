package com.ixraren.xuetuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixraren.microclass.R;
import com.ixraren.xuetuan.net.ResponseResult;
import com.ixraren.xuetuan.widget.self.LoginView;

/**
 * 登录: hosts the login form and hears its requests (100 phone, 101 QQ, 102 WeChat). The request
 * itself logs the user in; a successful reply tells the other screens and closes this one.
 */
public class BaseLoginActivity extends BaseActivity {
	protected LoginView loginView;
	private boolean backEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_login);
		loginView = (LoginView) contentContainer.getChildAt(0);
		loginView.setOnDataChangeListener(this);
	}

	/** With false the back key does not leave the login screen. */
	protected void setBackEnabled(boolean enabled) {
		backEnabled = enabled;
	}

	@Override
	public void onBackPressed() {
		if (backEnabled) {
			super.onBackPressed();
		}
	}

	@Override
	public void onResponse(ResponseResult result) {
		super.onResponse(result);
		if (result.response.status == 0) {
			switch (result.requestCode) {
			case 100:
				loginView.saveUserName();
				// then as for 101 and 102
			case 101:
			case 102:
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
