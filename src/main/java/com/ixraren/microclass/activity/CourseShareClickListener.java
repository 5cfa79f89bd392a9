/*
 * Share button handler for one course row. Probation builds only get a toast. A course whose
 * description already holds the share URL is shared at once through the activity's share
 * controller and chooser dialog.
 */
package com.ixraren.microclass.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixraren.microclass.MicroClassApp;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.ShareHelper;
import com.ixraren.xuetuan.share.DialogFactory;
import com.ixraren.xuetuan.share.ShareUtils;

class CourseShareClickListener implements View.OnClickListener {
	final CourseListActivity2 activity;
	private final MicroClass course;

	CourseShareClickListener(CourseListActivity2 courseListActivity2, final MicroClass course) {
		this.activity = courseListActivity2;
		this.course = course;
	}

	@Override
	public void onClick(View v) {
		if (MicroClassApp.isProbation) {
			Toast.makeText(activity.getApplicationContext(), "您当前版本是试用版，不可使用分享功能!",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Without a share URL, pendingCourse must be set before refreshCourse, so that
		// CourseListCallback's upload and LoginStateReceiver's broadcast matching apply to this
		// course.
		if (TextUtils.isEmpty(course.description)) {
			activity.pendingCourse = course;
			activity.courseDataManager.refreshCourse(course);
		} else {
			ShareUtils.shareContent(activity, activity.shareController,
					ShareHelper.buildShareTitle(course.id), ShareHelper
							.getShareContent(course.name), course.description,
					"http://image.static.example/static/icon/weike.png");
			activity.dialog = DialogFactory.getInstance()
					.showShareDialog(activity, activity, false);
		}
	}
}
