package com.ixraren.xuetuan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixraren.microclass.R;
import com.ixraren.xuetuan.constants.ApiConstants;
import com.ixraren.xuetuan.constants.RequestKeys;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.net.ResponseResult;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.xuetuan.share.ValidateUtil;

/**
 * 找回密码, opened from the login form with the typed number as extra "mobile". The number gets an
 * SMS code (the register form's code request, 104); the code and a new password go to the register
 * endpoint as action updpwd (105). Once the server has reset it, the screen closes on the login form.
 */
public class ForgetPasswordActivity extends BaseActivity {

	private EditText mobileEdit, codeEdit, passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		mobileEdit = (EditText) findViewById(R.id.edit_user_name);
		mobileEdit.setText(getIntent().getStringExtra("mobile"));
		codeEdit = (EditText) findViewById(R.id.edit_phone_code);
		passwordEdit = (EditText) findViewById(R.id.edit_user_pwd);
		findViewById(R.id.home).setOnClickListener(this);
		findViewById(R.id.send_phone_code).setOnClickListener(this);
		findViewById(R.id.bt_done).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both requests need a valid number, checked as the register form checks it.
		String mobile = mobileEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if (v.getId() == R.id.home) {
			finish();
		} else if (TextUtils.isEmpty(mobile)) {
			ToastUtil.show(R.string.toast_id_null);
		} else if (!ValidateUtil.isValidMobile(mobile)) {
			ToastUtil.show(R.string.toast_id_illegal);
		} else if (v.getId() == R.id.send_phone_code) {
			ApiRequest.create(104, ApiConstants.URL_GET_VERIFY_CODE, 1, this).send("mobile", mobile);
		} else if (TextUtils.isEmpty(code)) {
			ToastUtil.show(R.string.signup_sms_code_geshi_wrong);
		} else if (password.length() < 6 || password.length() > 12) {
			ToastUtil.show(R.string.toast_pwd_len_wrong);
		} else {
			ApiRequest.create(105, ApiConstants.REGISTER_URL, 2, this).send("action", RequestKeys.UPDPWD,
					"mobile", mobile, "smscode", code, "password", password);
		}
	}

	@Override
	public void onResponse(ResponseResult result) {
		super.onResponse(result);
		if (result.requestCode == 105 && result.response.status == 0) {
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
