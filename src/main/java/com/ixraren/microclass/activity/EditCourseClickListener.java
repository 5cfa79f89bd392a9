package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.microclass.bean.MicroClass;

/**
 * Opens the original course for editing with no backup copy. Then it closes the shared dialog.
 */
class EditCourseClickListener implements View.OnClickListener {
	final CourseCopyDialogClickListener parent;
	private final MicroClass course;

	EditCourseClickListener(CourseCopyDialogClickListener paramCourseCopyDialogClickListener, MicroClass paramMicroClass) {
		this.parent = paramCourseCopyDialogClickListener;
		this.course = paramMicroClass;
	}

	public void onClick(View paramView) {
		this.parent.activity.openCourseDetail(this.course);
		this.parent.activity.dialog.dismiss();
	}
}
