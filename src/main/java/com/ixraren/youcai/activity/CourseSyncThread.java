/*
 * Fetches the course list on its own thread and hands a successful reply to
 * JsonParser.handleCourses. run performs the request, parse and dispatch one after another, and
 * nothing is reported back to the activity.
 */
package com.ixraren.youcai.activity;

import com.base.net.NetClient;
import com.base.net.NetResponse;
import com.base.net.RequestBuilder;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.net.JsonParser;
import com.ixraren.xuetuan.net.ServerApi.ServerResponse;
import com.ixraren.xuetuan.constants.ApiConstants;

class CourseSyncThread extends Thread {
    CourseSyncThread(CourseListActivity courseListActivity) {
        activity = courseListActivity;
    }

    final CourseListActivity activity;

    @Override
    public void run() {
        // The response returned by execute is used directly; its body is cast to String for
        // parsing.
        NetResponse response = NetClient.getInstance()
                .execute(
                        RequestBuilder
                                .create(0,
                                        2,
                                        ApiConstants.COURSE_LIST_URL)
                                .addHeader("user-space",
                                        "3"));
        // Any failure in parsing or handling, including a body of another type, is caught here and
        // printed only when TupoApplication.DEBUG is set, so the thread ends quietly.
        try {
            ServerResponse result = JsonParser.parse((String) response.body);
            // A zero status saves the returned data. Any other code clears the stored user
            // info.
            if (result.status == 0) {
                JsonParser.handleCourses(result.body);
            } else {
                TupoApplication.selfInfo.clear();
            }

        } catch (Exception e) {
            if (TupoApplication.DEBUG)
                e.printStackTrace();
        }
    }
}
