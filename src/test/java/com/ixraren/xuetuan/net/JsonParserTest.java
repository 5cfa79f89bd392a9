/*
 * Checks JsonParser on replies written by hand and on one fetched from StubServer. parse turns a
 * reply into ServerApi.ServerResponse and keeps body as JSON text, whether it arrived as an object
 * or as a string. parseVersionInfo turns a version reply into a ServerApi.UserCache, or null on
 * failure. handleCourses marks the local course folders that the server's course list names as
 * uploaded. The last test calls handleCourses in a loop on a second thread while the test thread
 * reads the same folder through CourseStorage.loadCourseDetails.
 */
package com.ixraren.xuetuan.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.base.net.NetClient;
import com.base.net.NetResponse;
import com.base.net.RequestBuilder;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.constants.ApiConstants;
import com.ixraren.youcai.TestJiangHuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class JsonParserTest {

	@Test
	public void theBodyIsKeptAsTextWhetherSentAsObjectOrString() {
		ServerApi.ServerResponse object = JsonParser.parse("{\"status\":0,\"message\":\"好\",\"body\":{\"detail\":{\"a\":1}}}");
		// The same body escaped inside a string must give exactly the same text as the object
		// form.
		ServerApi.ServerResponse string = JsonParser.parse("{\"status\":2,\"error\":\"坏\",\"body\":\"{\\\"detail\\\":{\\\"a\\\":1}}\"}");

		assertEquals(0, object.status);
		assertEquals("好", object.message);
		assertEquals("{\"detail\":{\"a\":1}}", object.body);
		assertEquals(2, string.status);
		assertEquals("坏", string.error);
		assertEquals(object.body, string.body);
	}

	@Test
	public void theVersionReplyGivesTheAnnouncedReleaseAndAFailureNone() {
		// As VersionCheckTask asks for it.
		NetResponse reply = NetClient.getInstance().execute(RequestBuilder.create(0, 2, ApiConstants.VERSION_CHECK_URL)
				.param("version", String.valueOf(TupoApplication.versionCode)).param("app", TupoApplication.appName));
		// The request copies VersionCheckTask's: create(0, 2, url) with version and app params,
		// and the reply body read as a String.
		ServerApi.UserCache release = JsonParser.parseVersionInfo((String) reply.body);

		assertEquals(1, release.versionCode);
		assertEquals("1.0", release.versionName);
		assertEquals(0, release.updateNotes.length);
		assertEquals("app.apk", release.apkName);
		assertTrue(release.downloadUrl.endsWith("/apk/app.apk"));
		assertFalse(release.forceUpdate);
		// A non-zero status gives null instead of a UserCache.
		assertNull(JsonParser.parseVersionInfo("{\"status\":1,\"error\":\"x\"}"));
	}

	@Test
	public void theCourseListMarksTheLocalCoursesItHoldsUploaded() {
		new File(CourseStorage.getCourseDir("12")).mkdirs();
		new File(CourseStorage.getCourseDir("14")).mkdirs();

		// This reply carries code 1, and the asserts below expect course 14 to stay unmarked after
		// it even though its folder exists.
		JsonParser.handleCourses("{\"code\":1,\"detail\":{\"courses\":[{\"course_id\":14}]}}");
		// Course 12 has a folder and gets marked; course 13 has none, and none may be created for
		// it.
		JsonParser.handleCourses("{\"detail\":{\"courses\":[{\"course_id\":12,\"title\":\"分数\"},{\"course_id\":13}]}}");

		assertTrue(CourseStorage.isCourseUploaded("12"));
		assertFalse(new File(CourseStorage.getCourseDir("13")).exists());
		assertFalse(CourseStorage.isCourseUploaded("14"));
	}

	@Test
	public void aCourseMarkedUploadedWhileTheListLoadsKeepsItsShareUrl() throws Exception {
		CourseStorage.writeTextFile("12", "分数", "{}");
		CourseStorage.setCourseProperty("12", "share_content_url", "http://share/12");
		// As CourseSyncThread marks it while the course list's loader reads the same folder.
		Thread sync = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				JsonParser.handleCourses("{\"detail\":{\"courses\":[{\"course_id\":12}]}}");
			}
		});
		sync.start();
		int withoutUrl = 0;
		// Reads in a busy loop for as long as the writer runs; every read during a mark that lacks
		// the share URL counts, so the test needs zero such reads.
		while (sync.isAlive()) {
			if (!"http://share/12".equals(CourseStorage.loadCourseDetails().get(0).description)) {
				withoutUrl++;
			}
		}

		assertEquals(0, withoutUrl);
	}
}
