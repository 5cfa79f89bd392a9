/*
 * Runs UploadClassService once on an upload Intent built from a course that has one chat record
 * and one knowledge node but no board list. It then checks the last broadcast with action
 * action_upload_file_succeed. A receiver on TupoApplication.broadcastManager collects every such
 * broadcast in arrival order. The order matters: login first, then register the receiver, build
 * the intent, run the service and idle the main looper.
 */
package com.ixraren.microclass.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.ixraren.microclass.McSteps;
import com.ixraren.microclass.TestMicroClassApp;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.ChatRecordHelper;
import com.ixraren.microclass.course.UploadIntentFactory;
import com.ixraren.microclass.knowlege.Node;
import com.ixraren.xuetuan.activity.TupoApplication;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Category(TestMicroClassApp.class)
public class UploadClassServiceTest {

	@Test
	public void aCourseWithMessagesButNoBoardListUploadsAndReportsItsLink() throws Exception {
		McSteps.login("13800002501");
		MicroClass course = new MicroClass("分数", "2501");
		// One record and one node only; no board list is set on the course.
		course.chatRecords = new ArrayList<>(Collections.singletonList(ChatRecordHelper.createChatRecord(1, 4, "三分之一", "", -1, 1L, "", 9)));
		course.knowledgeNodes = new ArrayList<>(Collections.singletonList(new Node(1012, "分数", 101)));
		ArrayList<Intent> heard = new ArrayList<>();
		// Registered before the service runs so that no success broadcast can go unheard.
		TupoApplication.broadcastManager.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard.add(intent);
			}
		}, new IntentFilter("action_upload_file_succeed"));
		Intent upload = UploadIntentFactory.buildUploadIntent(RuntimeEnvironment.getApplication(), course);
		// handleIntent calls the service's intent handling directly on the test thread, so that
		// step has returned before the looper is idled.
		Robolectric.buildIntentService(UploadClassService.class, upload).create().handleIntent();
		// Idling delivers anything queued on the main looper, which can include the broadcasts,
		// before the list is read. If nothing arrived, heard.get(-1) throws instead of failing the
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(heard.get(heard.size() - 1).getStringExtra("share_content_url").startsWith("http"));
	}
}
