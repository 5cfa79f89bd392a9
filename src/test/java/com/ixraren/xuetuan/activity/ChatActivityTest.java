/*
 * Tests ChatActivity's voice playback through RecordScreen. RecordScreen is a minimal subclass
 * that uses a plain ListView as chatView and notes the selection, pause and row-redraw hooks
 * ChatActivity calls, as strings in calls. The test registers a 3000 ms media entry for a.mp3 with
 * ShadowMediaPlayer. It gives the screen one record and a one-entry play list, then taps the
 * record twice. After each tap it idles the main looper and checks audioPlayStatus, then checks
 * the exact hook order.
 */
package com.ixraren.xuetuan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import com.ixraren.microclass.TestMicroClassApp;
import com.ixraren.xuetuan.bean.ChatRecord;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

// A bare screen on ChatActivity stands for the record screens (BaseChatActivity and its subclasses).
@RunWith(RobolectricTestRunner.class)
@Category(TestMicroClassApp.class)
public class ChatActivityTest {

	/** A record screen with only a list, noting what ChatActivity tells it. */
	public static class RecordScreen extends ChatActivity {
		/**
		 * Hook name plus argument, in call order. The test compares the whole list as one string,
		 * so an extra or reordered call fails it.
		 */
		final ArrayList<String> calls = new ArrayList<String>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// chatView is assigned before setContentView, so the field ChatActivity uses and the
			// shown view are the same list.
			chatView = new ListView(this);
			setContentView(chatView);
		}

		@Override
		public void onRecordSelected(ChatRecord record) {
			// super runs first, so ChatActivity still does its own selection handling before the
			// uuid is noted.
			super.onRecordSelected(record);
			calls.add("selected " + record.uuid);
		}

		@Override
		protected void onPlaybackPaused(int index) {
			// Notes the play-list index without calling super.
			calls.add("deselected " + index);
		}

		@Override
		protected void onImageAdded(String bg_img, String img_name) {
		}

		@Override
		protected void redrawRow(int position) {
			// Notes the row instead of drawing, which lets the test see which list position
			// ChatActivity asked to refresh.
			calls.add("redraw " + position);
		}

		@Override
		public String getChatTitle() {
			return "";
		}

		@Override
		public void onClick(View v) {
		}

		// The list callbacks BaseChatActivity answers.
		@Override
		public void onAudioRecordsChanged(ArrayList<ChatRecord> records, int index) {
		}

		@Override
		public void onImagesSelected(int index, ArrayList<String> urls) {
		}

		@Override
		public void onTextLongClick(View v, String text, int position) {
		}

		@Override
		public void onCourseRecordLongClick(View v, String blobId) {
		}

		@Override
		public void onImageLongClick(View v, int position, String imageId, String url) {
		}

		@Override
		public void onAudioLongClick(View v, int position, String uuid, int duration) {
		}

		@Override
		public void onCourseRecordClick(String blobId) {
		}
	}

	@Test
	public void tappingAVoiceRecordPlaysItAndTappingAgainPausesIt() {
		// Lets ShadowMediaPlayer prepare a.mp3 with a 3000 ms duration and a preparation delay of
		// 0.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("a.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
		RecordScreen screen = Robolectric.buildActivity(RecordScreen.class,
				new Intent(RuntimeEnvironment.getApplication(), RecordScreen.class)).setup().get();
		ChatRecord record = new ChatRecord();
		record.uuid = "r1";
		record.msg_type = 3;
		// arraylistPosition 0 matches the play-list key below, and listviewPosition 4 is the row
		// the redraw calls must report.
		record.arraylistPosition = 0;
		record.listviewPosition = 4;
		ArrayList<ChatRecord> records = new ArrayList<ChatRecord>();
		records.add(record);
		// What a record screen hands the player when the adapter reports its voice records; the file
		// is not on the device, so its url plays.
		screen.chatRecords = records;
		SparseArray<Pair<String, Pair<String, String>>> list = new SparseArray<Pair<String, Pair<String, String>>>();
		// Key 0 maps uuid r1 to a local path and the url a.mp3. The url is the registered media
		// source.
		list.append(0, new Pair<String, Pair<String, String>>("r1", new Pair<String, String>("/sdcard/a.mp3", "a.mp3")));
		screen.audioPlayer.setPlayList(list, 0);

		screen.onAudioClick(record);
		shadowOf(Looper.getMainLooper()).idle();
		// After the first tap and an idle, the record is at status 1; the second tap must move it
		// to 2.
		assertEquals(1, record.audioPlayStatus);

		screen.onAudioClick(record);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, record.audioPlayStatus);
		// Play selects r1 and redraws row 4; pause reports index 0 and redraws row 4 again.
		assertEquals("[selected r1, redraw 4, deselected 0, redraw 4]", screen.calls.toString());
	}
}
