/*
 * Drives the recording editor through a new work with one album picture and two text messages,
 * then taps its top-right button and opens the playback screen with the intent the editor started.
 * The playback list must match what was made: the course title and three rows in order.
 */
package com.ixraren.youcai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.microclass.McSteps;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.youcai.R;
import com.ixraren.youcai.TestJiangHuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** 预览 in the editor saves the work and plays it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class CoursePlaybackActivityTest {

	@Test
	public void previewSavesTheWorkAndPlaysItsMessagesBack() throws Exception {
		RecordClassActivity_JH editor = RecordClassActivity_JHTest.open(null).get();
		// Item 0 of the add menu, answered with result code 2 and a one-path album, adds one
		// board.
		RecordClassActivity_JHTest.pick(editor, 0, 2, RecordClassActivity_JHTest.album(RecordClassActivity_JHTest.png("a.png")));
		RecordClassActivity_JHTest.send(editor, "hello");
		RecordClassActivity_JHTest.send(editor, "world");

		editor.findViewById(R.id.home_right).performClick();
		// The intent may not exist right after the click, so the test waits for it before taking
		// it.
		assertTrue(McSteps.until(() -> shadowOf(editor).peekNextStartedActivity() != null));
		Activity playback = Robolectric.buildActivity(CoursePlaybackActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
		ListView list = (ListView) playback.findViewById(R.id.chat_list);
		assertTrue(McSteps.until(() -> list.getAdapter().getCount() == 3));

		// A new work that was never named is saved under the default course name.
		assertEquals(editor.getString(R.string.default_course_name),
				((TextView) playback.findViewById(R.id.title)).getText().toString());
		// The board's picture, then its messages.
		String[] rows = new String[3];
		for (int i = 0; i < 3; i++) {
			ChatRecord record = (ChatRecord) list.getAdapter().getItem(i);
			rows[i] = record.msg_type + " " + record.text;
		}
		// The picture row has msg_type 2 and an empty text, which gives "2 ". Each text message
		// has msg_type 1.
		assertEquals("[2 , 1 hello, 1 world]", Arrays.toString(rows));
	}
}
