/*
 * Carries out the course action picked in the long-press list, after first dismissing that list
 * dialog.
 */
package com.ixraren.microclass.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.xuetuan.share.ToastUtil;

class CourseOptionClickListener implements AdapterView.OnItemClickListener {
	final CourseLongClickListener longClickListener;
	private final MicroClass course;

	CourseOptionClickListener(CourseLongClickListener courseLongClickListener, MicroClass course) {
		this.longClickListener = courseLongClickListener;
		this.course = course;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.longClickListener.activity.dialog.dismiss();
		// Position 0 deletes the course, and also hides it in the activity when its description is
		// non-empty. Position 1 copies it. Position 2 falls out of the switch to mark the course
		// top. Any other position returns at default.
		switch (position) {
			default:
				return;

			case 0:
				CourseStorage.deleteCourse(this.course.name);
				if (!TextUtils.isEmpty(this.course.description)) {
					this.longClickListener.activity.hideCourse(this.course.name);
				}
				this.longClickListener.activity.reloadData();
				return;

			case 1:
				MicroClass copy = CourseStorage.copyCourse(this.course.name);
				// A failed copy shows a toast and skips the reload.
				if (copy == null) {
					ToastUtil.show("生成新课程失败！");
					return;
				}
				this.longClickListener.activity.reloadData();
				return;

			case 2:
		}
		CourseStorage.markCourseTop(this.course.name);
		this.longClickListener.activity.reloadData();
	}
}
