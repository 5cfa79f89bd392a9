/*
 * Handles the course list's popup menu: closes the popup, then either asks for logout confirmation
 * through the activity's logoutListener when logged in, or shows a toast otherwise. popupWindow
 * must already be set when this runs.
 */
package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.share.DialogFactory;
import com.ixraren.xuetuan.share.ToastUtil;

class LogoutClickListener implements View.OnClickListener {
	final CourseListActivity2 activity;

	LogoutClickListener(CourseListActivity2 courseListActivity2) {
		this.activity = courseListActivity2;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		if (TupoApplication.selfInfo.isLoggedIn()) {
			activity.dialog = DialogFactory.getInstance().showConfirmDialog(activity, null,
					"你确定要退出登录吗？", null, null, activity.logoutListener, null);
		} else {
			ToastUtil.show("您尚未登录~");
		}
	}
}
