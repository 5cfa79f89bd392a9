/*
 * On a long press, opens a list dialog of three course actions and saves it as the activity's
 * dialog. The option order must match the positions CourseOptionClickListener handles.
 */
package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.xuetuan.share.DialogUtils;

class CourseLongClickListener implements View.OnLongClickListener {
	final CourseListActivity2 activity;
	private final MicroClass course;

	CourseLongClickListener(CourseListActivity2 activity, MicroClass course) {
		this.activity = activity;
		this.course = course;
	}

	public boolean onLongClick(View v) {
		String[] options = new String[3];
		options[0] = "删除课程";
		options[1] = "复制并生成新课程";
		options[2] = "置顶课程";
		this.activity.dialog = DialogUtils.showListDialog(this.activity, options, new CourseOptionClickListener(this, this.course));
		return false;
	}
}
