/*
 * Receives CourseHandler results for CourseListActivity2. A full list load ends the
 * pull-to-refresh and replaces the activity's courses. A single refreshed course, requested when
 * sharing a course without a share URL, starts the upload service and a progress dialog if it has
 * whiteboards or chat records.
 */
package com.ixraren.microclass.activity;

import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.CourseHandler;
import com.ixraren.microclass.course.PopupMenuHelper;
import com.ixraren.microclass.course.UploadIntentFactory;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.share.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class CourseListCallback extends CourseHandler.EmptyCourseListener {
	final CourseListActivity2 activity;

	CourseListCallback(CourseListActivity2 courseListActivity2) {
		this.activity = courseListActivity2;
	}

	@Override
	public void onCoursesLoaded(List<MicroClass> courses) {
		// Ends the refresh spinner first, so it stops even when courses is null; in that case the
		// list is emptied but the adapter is not notified.
		activity.courseListView.onRefreshComplete();
		activity.courses.clear();
		if (courses != null) {
			activity.courses.addAll(courses);
			activity.updateList();
		}
	}

	@Override
	public void onCourseLoaded(MicroClass course) {
		ArrayList<MCWhiteBoard> whiteboards = course.whiteboards;
		ArrayList<ChatRecord> records = course.chatRecords;
		// An upload starts only if the course has at least one whiteboard or one chat record.
		if ((whiteboards != null && whiteboards.size() != 0)
				|| (records != null && records.size() != 0)) {
			activity.startService(UploadIntentFactory.buildUploadIntent(
					activity.getApplicationContext(), course));
			// The dialog's count is the number of chat records, for example 5 records gives 5
			// steps, or 0 when records is null.
			activity.uploadProgressDialog = PopupMenuHelper
					.showLoadingDialog(activity,
							records != null ? records.size() : 0);
		} else {
			ToastUtil.show("当前课程还没有内容 ！");
		}
	}
}
