/*
 * Handles the screen's broadcasts. An emoji change reloads the input's emoji set, and upload
 * events count only when their "course_id" matches the screen's course. A completed upload moves
 * the screen, the input and the course handler to the new course id, then shares. An incomplete
 * success only moves the progress dialog on by one, and a failure closes the dialog and reloads
 * the course.
 */
package com.ixraren.microclass.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UploadStatusReceiver extends BroadcastReceiver {

    final ClassRecordActivity outerActivity;

    UploadStatusReceiver(ClassRecordActivity classRecordActivity) {
        outerActivity = classRecordActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        final String ACTION_UPLOAD_SUCCEED = "action_upload_file_succeed";
        final String ACTION_UPLOAD_FAILED = "action_upload_file_failed";
        if (action.equals("emotion.add")) {
            outerActivity.inputView.reloadEmotions();
        } else if (ACTION_UPLOAD_SUCCEED.equals(action) && outerActivity.isSameCourse(intent)) {
            boolean complete = intent.getBooleanExtra("complete", false);
            if (complete) {
                // The id must switch before shareCourse runs, because that method reloads the
                // course and builds the share content from classId.
                outerActivity.classId = intent.getStringExtra("new_course_id");
                outerActivity.inputView.setCourseId(outerActivity.classId);
                outerActivity.courseHandler.setCourseId(outerActivity.classId);
                String shareContentUrl = intent.getStringExtra("share_content_url");

                outerActivity.shareCourse(shareContentUrl);
            } else if (outerActivity.uploadDialog != null) {
                outerActivity.uploadDialog.increment(1);
            }
        } else if (ACTION_UPLOAD_FAILED.equals(action) && outerActivity.isSameCourse(intent)) {
            if (outerActivity.uploadDialog != null) {
                outerActivity.uploadDialog.dismiss();
            }
            outerActivity.courseHandler.loadCourse();
        }
    }
}
