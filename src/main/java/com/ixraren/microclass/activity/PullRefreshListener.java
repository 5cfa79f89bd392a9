package com.ixraren.microclass.activity;

import android.widget.ListView;

/**
 * Both callbacks reload the course list. Only a() empties the current list first.
 */
class PullRefreshListener implements com.handmark.pulltorefresh.library.f.f_2<ListView> {
	final CourseListActivity2 activity;

	PullRefreshListener(CourseListActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.f<ListView> refreshView) {
		// Skip the clear when the list does not exist yet; the reload still runs.
		if (activity.courses != null) {
			activity.courses.clear();
		}
		activity.reloadData();
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.f<ListView> refreshView) {
		activity.reloadData();
	}
}
