/*
 * Worker thread that fetches the course list with a blocking network call. A status of 0 passes
 * the body to JsonParser.handleCourses. Any other status clears the stored self info and asks the
 * activity to open login.
 */
package com.ixraren.microclass.activity;

import com.base.net.NetClient;
import com.base.net.NetResponse;
import com.base.net.RequestBuilder;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.net.JsonParser;
import com.ixraren.xuetuan.net.ServerApi.ServerResponse;
import com.ixraren.xuetuan.constants.ApiConstants;

class FetchCourseThread extends Thread {
	final CourseListActivity2 activity;

	FetchCourseThread(CourseListActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		NetResponse netResponse = NetClient.getInstance().execute(RequestBuilder.create(0, 2, ApiConstants.COURSE_LIST_URL));
		try {
			ServerResponse response = JsonParser.parse((String) netResponse.body);
			if (response.status == 0) {
				JsonParser.handleCourses(response.body);
			} else {
				TupoApplication.selfInfo.clear();
				activity.openLogin();
			}

		} catch (Exception e) {
			// Parse failures, a body that is not a String, and errors from the handlers are all
			// swallowed. The stack trace is printed only when TupoApplication.DEBUG is set.
			if (TupoApplication.DEBUG) {
				e.printStackTrace();
			}
		}
	}
}
