/*
 * Receives the outcome of a social SDK client call and shows a toast. Status 200 counts as success
 * and any other status as failure. Nothing happens on start.
 */
package com.ixraren.microclass.activity;

import com.ixraren.xuetuan.share.ToastUtil;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class LogoutResultListener implements SocializeListeners.SocializeClientListener {
	final CourseListActivity2 activity;

	LogoutResultListener(CourseListActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, SocializeEntity entity) {
		if (status == 200) {
			ToastUtil.show("注销成功");
		} else {
			ToastUtil.show("注销失败");
		}
	}
}
