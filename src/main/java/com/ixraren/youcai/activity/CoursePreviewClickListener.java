/*
 * Closes the activity's current dialog and opens the recording screen for the course being edited,
 * passing the course into the intent.
 */
package com.ixraren.youcai.activity;

import android.view.View;

import com.ixraren.youcai.intent.IntentFactory;

class CoursePreviewClickListener implements View.OnClickListener {
	CoursePreviewClickListener(CourseInfoActivity courseInfoActivity) {
		activity = courseInfoActivity;
	}

	final CourseInfoActivity activity;

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.startActivity(IntentFactory.recordClassIntent(
				activity.getApplicationContext(), activity.course));
	}
}
