/*
 * Updates the edited course from upload broadcasts; only intents matched by isSameCourse are acted
 * on.
 */
package com.ixraren.youcai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 课程编辑过程中的服务端保存和上传相关的广播接收类
 */
class CourseUploadReceiver extends BroadcastReceiver {
	CourseUploadReceiver(CourseInfoActivity courseInfoActivity) {
		activity = courseInfoActivity;
	}

	final CourseInfoActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("action_upload_file_succeed".equals(action)
				&& activity.isSameCourse(intent)) {

			// A success broadcast without complete=true counts as one step and bumps the loading
			// dialog by 1; the one with complete=true carries the new course id, the share URL and
			// the cover image.
			boolean completed = intent.getBooleanExtra(
					"complete", false);
			if (completed) {
				activity.course.name = intent
						.getStringExtra("new_course_id");
				activity.course.description = intent
						.getStringExtra("share_content_url");
				String cover = intent
						.getStringExtra("first_image");
				// thumbnailUrl keeps the raw extra, possibly empty, while the default cover below
				// is used only for display through applyCoverUrl.
				activity.course.thumbnailUrl = cover;
				if (TextUtils.isEmpty(cover)) {
					cover = "http://static.example/static/cms/app/course/cover.jpg";
				}
				activity.applyCoverUrl(cover);
			} else if (activity.loadingDialog != null) {
				activity.loadingDialog.increment(1);
			}
		} else if ("action_upload_file_failed".equals(action)
				&& activity.isSameCourse(intent)) {
			// A failure closes the loading dialog and leaves the course fields untouched.
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
		}
	}
}
