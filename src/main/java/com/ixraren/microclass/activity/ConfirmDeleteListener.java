/*
 * Handles the confirm button of the delete-course dialog on ClassRecordActivity. It closes the
 * dialog, empties the in-memory whiteboards and records, and deletes the stored course data. If
 * the course was already shared, it also asks the server to hide it, then finishes the course.
 */
package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.microclass.course.CourseStorage;

class ConfirmDeleteListener implements View.OnClickListener {
	final ClassRecordActivity activity;

	ConfirmDeleteListener(ClassRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.whiteboardList.clear();
		activity.recordMap.clear();
		CourseStorage.deleteCourse(activity.classId);
		if (activity.hasShareContent) {
			activity.hideCourse(activity.classId);
		}
		activity.finishCourse();
	}
}
