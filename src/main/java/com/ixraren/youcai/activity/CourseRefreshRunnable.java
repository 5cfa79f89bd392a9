/*
 * When run, sets the pull-to-refresh state to the value fixed at construction, so the change can
 * be posted to run later.
 */
package com.ixraren.youcai.activity;

class CourseRefreshRunnable implements Runnable {
	CourseRefreshRunnable(CourseListActivity courseListActivity, boolean refresh) {
		activity = courseListActivity;
		refreshing = refresh;
	}

	final CourseListActivity activity;
	private final boolean refreshing;

	@Override
	public void run() {
		activity.refreshLayout.setRefreshing(refreshing);
	}
}
