/*
 * Refreshes the course list screen when courses arrive: stops the refresh indicator, replaces the
 * activity's list contents, rebinds the adapter and only then asks for course stats.
 */
package com.ixraren.youcai.activity;

import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.CourseHandler;

import java.util.List;

class CourseListLoadCallback extends
CourseHandler.EmptyCourseListener {
final CourseListActivity activity;

CourseListLoadCallback(CourseListActivity courseListActivity) {
    activity = courseListActivity;
}

@Override
public void onCoursesLoaded(List<MicroClass> courses) {
    activity.setRefreshing(false);
    activity.courses.clear();
    // A null result leaves the list empty rather than keeping the old entries.
    if (courses != null) {
        activity.courses.addAll(courses);
    }
    activity.adapter.notifyDataSetChanged();
    activity.listView.setAdapter(activity.adapter);
    activity.requestCourseStats();
}
}
