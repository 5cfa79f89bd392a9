/*
 * Description item of the action menu: shows a dialog with the course name and the description
 * property stored for classId, then closes the action menu.
 */
package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.microclass.course.CourseStorage;

class DescriptionClickListener implements View.OnClickListener {
	final ClassRecordActivity activity;

	DescriptionClickListener(ClassRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCourseDialog(activity, activity.courseName,
				CourseStorage.getCourseProperty(activity.classId,
						"description"));
		activity.actionDialog.dismiss();
	}
}
