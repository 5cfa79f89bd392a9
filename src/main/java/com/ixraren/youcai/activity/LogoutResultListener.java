/*
 * Turns the logout status into a toast: 200 means success, any other value failure. It changes no
 * login state, and onStart and the entity are ignored.
 */
package com.ixraren.youcai.activity;

import com.ixraren.xuetuan.share.ToastUtil;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class LogoutResultListener implements SocializeListeners.SocializeClientListener {

	LogoutResultListener(PersonalActivity personalActivity) {
		activity = personalActivity;
	}

	final PersonalActivity activity;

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
