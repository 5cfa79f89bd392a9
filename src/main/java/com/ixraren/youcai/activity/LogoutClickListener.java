/*
 * Sends the logout request and closes the activity's dialog right away, without waiting for a
 * reply.
 */
package com.ixraren.youcai.activity;

import android.view.View;

import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.constants.ApiConstants;

class LogoutClickListener implements View.OnClickListener {
	LogoutClickListener(PersonalActivity personalActivity) {
		activity = personalActivity;
	}

	final PersonalActivity activity;

	@Override
	public void onClick(View v) {

		ApiRequest.create(BaseActivity.REQUEST_CODE, ApiConstants.LOGOUT,
				4, activity).send();
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
	}
}
