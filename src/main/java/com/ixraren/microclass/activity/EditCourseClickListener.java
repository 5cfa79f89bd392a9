/*
 * Handles the direct-edit button. It opens the existing course unchanged and closes the dialog
 * that CourseCopyDialogClickListener stored before this button could be clicked.
 */
package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.microclass.bean.MicroClass;

class EditCourseClickListener implements View.OnClickListener {
	final CourseCopyDialogClickListener parent;
	private final MicroClass course;

	EditCourseClickListener(CourseCopyDialogClickListener parent, MicroClass course) {
		this.parent = parent;
		this.course = course;
	}

	public void onClick(View v) {
		this.parent.activity.openCourseDetail(this.course);
		this.parent.activity.dialog.dismiss();
	}
}
