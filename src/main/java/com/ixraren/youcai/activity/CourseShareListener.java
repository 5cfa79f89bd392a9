/*
 * Maps the share status code to a toast, and closes the activity's dialog whatever the outcome.
 */
package com.ixraren.youcai.activity;

import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.youcai.intent.IntentFactory;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 课程编辑界面使用的分享操作监听器。分享成功后跳转到课程列表界面。
 * 
 */
class CourseShareListener implements SocializeListeners.SnsPostListener {
	CourseShareListener(CourseInfoActivity courseInfoActivity) {
		activity = courseInfoActivity;
	}

	final CourseInfoActivity activity;

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		// Code 200 counts as success and opens the course list, 40000 as cancelled; any other code
		// appears in the failure toast, for example "分享失败 : error code : 500".
		if (stCode == 200) {
			ToastUtil.show("分享成功");
			activity.startActivity(IntentFactory.courseListIntent(activity.getApplicationContext()));
		} else if (stCode == 40000) {
			ToastUtil.show("分享已取消");
		} else {
			ToastUtil.show("分享失败 : error code : " + stCode);
		}
		// Runs after every branch, so the dialog closes on success, cancel and failure alike.
		activity.dialog.dismiss();
	}
}
