/*
 * Opens the course info screen for the course bound to one list row; each row gets its own
 * listener holding that course, and the intent is built on the activity's application context.
 */
package com.ixraren.youcai.activity;

import android.view.View;

import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.youcai.intent.IntentFactory;

class CourseItemClickListener implements View.OnClickListener {

	CourseItemClickListener(CourseListActivity.CourseAdapter courseAdapter, final MicroClass course) {
		adapter = courseAdapter;
		item = course;
	}

	final CourseListActivity.CourseAdapter adapter;
	private final MicroClass item;

	@Override
	public void onClick(View v) {
		adapter.activity.startActivity(IntentFactory.courseInfoIntent(
				adapter.activity.getApplicationContext(), item));
	}
}
