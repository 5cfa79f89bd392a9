/*
 * Handles the new-course button of the copy dialog. It copies the course by name, then opens the
 * copy's detail screen or shows a failure toast. The dialog is dismissed in both cases, reached
 * through the parent listener's activity.
 */
package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.xuetuan.share.ToastUtil;

class CopyCourseClickListener implements View.OnClickListener {
	final CourseCopyDialogClickListener parent;
	private final MicroClass course;

	CopyCourseClickListener(CourseCopyDialogClickListener courseCopyDialogClickListener, MicroClass course) {
		parent = courseCopyDialogClickListener;
		this.course = course;
	}

	public void onClick(View v) {
		MicroClass copy = CourseStorage.copyCourse(this.course.name);
		if (copy == null) {
			ToastUtil.show("生成新课程失败！");
		} else {
			this.parent.activity.openCourseDetail(copy);
		}
		this.parent.activity.dialog.dismiss();
	}
}
