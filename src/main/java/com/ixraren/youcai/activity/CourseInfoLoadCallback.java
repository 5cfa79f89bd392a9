/*
 * Copies chat records and whiteboards from a loaded course into the activity's course, leaving its
 * other fields as they are.
 */
package com.ixraren.youcai.activity;

import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.CourseHandler;
import com.ixraren.xuetuan.share.ToastUtil;

class CourseInfoLoadCallback extends
CourseHandler.EmptyCourseListener {
final CourseInfoActivity activity;

CourseInfoLoadCallback(CourseInfoActivity courseInfoActivity) {
    activity = courseInfoActivity;
}

@Override
public void onCourseLoaded(MicroClass bean) {
    // A null result shows a toast and leaves the current course unchanged.
    if (bean == null) {
        ToastUtil.show("未读取到课程数据！");
        return;
    }
    activity.course.chatRecords = bean.chatRecords;
    activity.course.whiteboards = bean.whiteboards;
}
}
