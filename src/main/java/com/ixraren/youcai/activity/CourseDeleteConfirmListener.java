/*
 * Runs when the delete confirmation is accepted: closes the dialog held in activity.dialog, then
 * hides or removes the course.
 */
package com.ixraren.youcai.activity;

import android.text.TextUtils;
import android.view.View;

import com.ixraren.microclass.bean.MicroClass;

class CourseDeleteConfirmListener implements View.OnClickListener {
	CourseDeleteConfirmListener(CourseDeleteClickListener courseDeleteClickListener, final MicroClass course) {
		parent = courseDeleteClickListener;
		item = course;
	}

	final CourseDeleteClickListener parent;
	private final MicroClass item;
	
	@Override
	public void onClick(View v) {
		parent.adapter.activity.dialog.dismiss();
		// A non-empty description sends the whole course to hideCourse; otherwise only its name
		// goes to removeCourse. CourseUploadReceiver fills description after a completed upload.
		if (!TextUtils.isEmpty(item.description)) {
			parent.adapter.activity.hideCourse(item);
		} else {
			parent.adapter.activity.removeCourse(item.name);
		}
	}
}
