/*
 * Adapts the shared register view: it sets its own title, sends registrations with the current
 * user type and a fixed role of 2, and routes the back button to MCLoginActivity instead of to the
 * base handling.
 */
package com.ixraren.microclass.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.activity.MCLoginActivity;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.constants.ApiConstants;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.widget.self.RegisterView;

public class MCRegistView extends RegisterView {

	public MCRegistView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void setTitle(TextView textView) {
		// The int overload of setText looks the id up as a string resource.
		textView.setText(AppResources.string.register);
	}
	
	@Override
	protected void register(String code, String mobile, String pwd, String inviteCode) {
		ApiRequest.create(99, ApiConstants.REGISTER_URL, 6, listener)
		.send("mobile", mobile, "password", pwd, "smscode", code, 
				"utype", String.valueOf(TupoApplication.userType), "invitation_code", inviteCode, "role", 2);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.id.back) {
			backToLogin();
		} else {
			super.onClick(v);
		}
	}
	
	/**
	 * Mirrors MCLoginView's register path in reverse, using the same extras, then finishes the
	 * host, which must be an Activity for the cast to succeed.
	 */
	public void backToLogin() {
		Intent i = new Intent(getContext(), MCLoginActivity.class);
		i.putExtra("inside_login", true);
		i.putExtra("from", from);
		getContext().startActivity(i);
		((Activity) getContext()).finish();
	}
}
