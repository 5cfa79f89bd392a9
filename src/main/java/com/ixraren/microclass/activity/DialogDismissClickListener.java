/*
 * Sends the logout request through ApiRequest with the activity as its receiver, then dismisses
 * the activity's dialog if one is open.
 */
package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.xuetuan.constants.ApiConstants;

class DialogDismissClickListener implements View.OnClickListener {
	final CourseListActivity2 activity;

	DialogDismissClickListener(CourseListActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.ixraren.xuetuan.net.ApiRequest.create(1,
				ApiConstants.LOGOUT,
				4, activity)
				.send();
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		} 
	} 
}
