/*
 * Hooks the course list's pull-to-refresh gestures to CourseListActivity2, whose reloadData does
 * the loading.
 */
package com.ixraren.microclass.activity;

import android.widget.ListView;

/**
 * Both callbacks reload the course list. Only onPullDownToRefresh() empties the current list first.
 */
class PullRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
	final CourseListActivity2 activity;

	PullRefreshListener(CourseListActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// courses may still be null, so it is cleared only when it exists.
		if (activity.courses != null) {
			activity.courses.clear();
		}
		activity.reloadData();
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.reloadData();
	}
}
