package com.ixraren.xuetuan.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.CourseJsonParser;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.bean.SelfInfo;

import java.io.File;

/**
 * Reads the server's replies (shapes in stubs/server/API.md).
 */
public class JsonParser {

	/**
	 * Reads the reply envelope; a "body" sent as an object or as a JSON string both end up as text.
	 */
	public static ServerApi.ServerResponse parse(String json) {
		JSONObject obj = JSON.parseObject(json);
		ServerApi.ServerResponse response = new ServerApi.ServerResponse();
		response.status = obj.getIntValue("status");
		response.message = obj.getString("message");
		response.error = obj.getString("error");
		Object body = obj.get("body");
		response.body = body == null || body instanceof String ? (String) body : JSON.toJSONString(body);
		return response;
	}

	/**
	 * Makes the given user (the login reply's detail, or the copy kept in Prefs "selfInfo") the
	 * logged-in one.
	 */
	public static SelfInfo parseSelfInfo(String json) {
		TupoApplication.selfInfo = JSON.parseObject(json, SelfInfo.class);
		return TupoApplication.selfInfo;
	}

	/**
	 * The server's course list (body {"detail":{"courses":[...]}}): the local courses it holds are
	 * marked uploaded.
	 */
	public static void handleCourses(String data) {
		for (MicroClass course : CourseJsonParser.parseCourseList(data)) {
			if (new File(CourseStorage.getCourseDir(course.name)).exists()) {
				CourseStorage.setCourseUploaded(course.name, true);
			}
		}
	}

	/**
	 * The version check reply; null when it carries no release.
	 */
	public static ServerApi.UserCache parseVersionInfo(String json) {
		ServerApi.ServerResponse response = parse(json);
		if (response.status != 0 || response.body == null) {
			return null;
		}
		JSONObject detail = JSON.parseObject(response.body).getJSONObject("detail");
		ServerApi.UserCache info = new ServerApi.UserCache();
		info.versionCode = detail.getIntValue("latest_version_code");
		info.versionName = detail.getString("latest_version_name");
		JSONArray notes = detail.getJSONArray("notes");
		info.updateNotes = notes == null ? new String[0] : notes.toArray(new String[notes.size()]);
		info.downloadUrl = detail.getString("download_url");
		info.forceUpdate = detail.getBooleanValue("force_upgrade");
		info.apkName = detail.getString("apk_name");
		return info;
	}
}
