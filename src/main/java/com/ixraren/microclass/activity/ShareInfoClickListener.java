/*
 * Action-menu item that closes the menu and, if the course already has share content, sends a
 * videoinfo request for classId. Otherwise it shows a toast asking the user to share first.
 */
package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.share.ToastUtil;

class ShareInfoClickListener implements View.OnClickListener {
	final ClassRecordActivity activity;

	ShareInfoClickListener(ClassRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.actionDialog.dismiss();
		if (activity.hasShareContent) {
			ApiRequest
					.create(111, MicroClassConstants.ApiUrls.CHCOURSE_URL, 1, activity)
					.send("action", "videoinfo",
							"course_id", activity.classId);
		} else {
			ToastUtil.show("请先点击分享，生成分享链接.");
		}
	}
}
