/*
 * Handles a course's delete button by asking for confirmation; the accept step goes to
 * CourseDeleteConfirmListener, which reaches the activity back through this listener's adapter.
 */
package com.ixraren.youcai.activity;

import android.view.View;

import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.xuetuan.share.DialogFactory;

class CourseDeleteClickListener implements View.OnClickListener {
	CourseDeleteClickListener(CourseListActivity.CourseAdapter courseAdapter, final MicroClass course) {
		adapter = courseAdapter;
		item = course;
	}

	final CourseListActivity.CourseAdapter adapter;
	private final MicroClass item;
	
	@Override
	public void onClick(View v) {
		// The dialog is stored in activity.dialog so the confirm listener can dismiss it later.
		adapter.activity.dialog = DialogFactory.getInstance()
		.showConfirmDialog(adapter.activity, null, "确定要删除该课程吗？", null, null,
				new CourseDeleteConfirmListener(this, item),
				null);
	}
}
