/*
 * Row click listener created for each course by CourseListActivity2's adapter; it opens that
 * course's record screen through openCourseDetail.
 */
package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.microclass.bean.MicroClass;

class CourseOpenClickListener implements View.OnClickListener {
	final CourseListActivity2 activity;
	private final MicroClass course;

	CourseOpenClickListener(CourseListActivity2 courseListActivity2, final MicroClass course) {
		this.activity = courseListActivity2;
		this.course = course;
	}

	@Override
	public void onClick(View v) {
		activity.openCourseDetail(course);
	}
}
