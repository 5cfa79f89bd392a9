package com.ixraren.xuetuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraren.microclass.R;

/**
 * 找回密码, opened from the login form with the typed number as extra "mobile". The apps name no
 * password-reset request, so the screen shows the number and goes back.
 */
public class ForgetPasswordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		((TextView) findViewById(R.id.title)).setText("找回密码");
		((EditText) findViewById(R.id.edit_user_name)).setText(getIntent().getStringExtra("mobile"));
		findViewById(R.id.home).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.home) {
			finish();
		}
	}

	@Override
	public void onNetworkStateChanged(boolean isNet) {
	}

	@Override
	public void onLoginStateChanged() {
	}
}
