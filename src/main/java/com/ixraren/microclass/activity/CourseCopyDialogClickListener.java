/*
 * Shows a confirm dialog that offers to copy the course or edit it in place. The dialog is stored
 * in the activity so both button listeners, which get this object as their parent, can dismiss it.
 */
package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.xuetuan.share.DialogFactory;

class CourseCopyDialogClickListener implements View.OnClickListener {
	final CourseListActivity2 activity;
	private final MicroClass course;

	CourseCopyDialogClickListener(CourseListActivity2 activity, MicroClass course) {
		this.activity = activity;
		this.course = course;
	}

	public void onClick(View v) {
		this.activity.dialog = DialogFactory.getInstance().showConfirmDialog(this.activity, null, "如果您想要保留当前课程的备份，您可以生成新的课程进行编辑", "生成新课", "直接编辑", new CopyCourseClickListener(this, this.course),
				new EditCourseClickListener(this, this.course));
	}
}
