package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.xuetuan.share.DialogUtils;

/**
 * Long press opens the delete / copy / pin menu for one course.
 */
class CourseLongClickListener implements View.OnLongClickListener {
	final CourseListActivity2 activity;
	private final MicroClass course;

	CourseLongClickListener(CourseListActivity2 paramCourseListActivity, MicroClass paramMicroClass) {
		this.activity = paramCourseListActivity;
		this.course = paramMicroClass;
	}

	public boolean onLongClick(View paramView) {
		// The option order must stay in step with the switch in CourseOptionClickListener: 0
		// delete, 1 copy, 2 pin to top.
		String[] arrayOfString = new String[3];
		arrayOfString[0] = "删除课程";
		arrayOfString[1] = "复制并生成新课程";
		arrayOfString[2] = "置顶课程";
		// The dialog is stored on the activity so the option listener can dismiss it.
		this.activity.dialog = DialogUtils.showListDialog(this.activity, arrayOfString, new CourseOptionClickListener(this, this.course));
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
