/*
 * Handles three local broadcasts for CourseListActivity2. A login change empties the list, then
 * reloads it when logged in or only redraws it when logged out. Upload broadcasts count only when
 * they match pendingCourse. A complete success stores the share URL and shares the course, a
 * partial success advances the progress dialog, and a failure closes the dialog and drops the
 * pending course.
 */
package com.ixraren.microclass.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixraren.xuetuan.activity.TupoApplication;

class LoginStateReceiver extends BroadcastReceiver {
	final CourseListActivity2 activity;

	LoginStateReceiver(CourseListActivity2 courseListActivity2) {
		this.activity = courseListActivity2;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("login.state.changed".equals(action)) {
			if (activity.courses != null) {
				activity.courses.clear();
			}

			if (TupoApplication.selfInfo.isLoggedIn()) {
				activity.reloadData();
			} else {
				activity.updateList();
			}
		} else if ("action_upload_file_succeed".equals(action)
				&& activity.isCurrentCourse(intent)) {
			if (intent.getBooleanExtra("complete", false)) {
				// The share URL goes into description first, because shareCourse reads it from
				// pendingCourse.
				activity.pendingCourse.description = intent
						.getStringExtra("share_content_url");
				activity.shareCourse();
				// Cleared only after shareCourse, which still needs pendingCourse's fields.
				activity.pendingCourse = null;
			} else if (activity.uploadProgressDialog != null) {
				activity.uploadProgressDialog.increment(1);
			}
		} else if ("action_upload_file_failed".equals(action)
				&& activity.isCurrentCourse(intent)) {
			if (activity.uploadProgressDialog != null) {
				activity.uploadProgressDialog.dismiss();
			}
			activity.pendingCourse = null;
		}
	}
}
