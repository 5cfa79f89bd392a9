/*
 * Plays a voice message in the editor's chat list, then sends a text, and checks that the voice
 * message keeps its play status. Playback runs on Robolectric's shadow MediaPlayer, so the clip's
 * file must be registered with it before the row is clicked.
 */
package com.ixraren.youcai.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.youcai.R;
import com.ixraren.youcai.TestJiangHuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The editor's message list (ChatRecordAdapter) while its voice messages play. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class RecordClassChatListTest {

	@Test
	public void aVoiceMessageStaysPlayingWhileATextIsSent() throws Exception {
		RecordClassActivity_JH editor = RecordClassActivity_JHTest.open(null).get();
		RecordClassActivity_JHTest.talk(editor, 2);
		ChatRecord voice = (ChatRecord) editor.chatAdapter.getItem(0);
		// Registers the message's local course file as a 2000 ms clip with no preparation delay,
		// so the shadow MediaPlayer has media to play for that path.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
				CourseStorage.getCourseFilePath(editor.course.name, voice.getBlodUrl(), voice.blob_name)),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		RecordClassActivity_JHTest.row(editor, 0, R.id.audio_layout).performClick();
		// Idling the main looper runs the queued preparation and the status messages the player
		// posts, so playback has started before the text goes out.
		shadowOf(Looper.getMainLooper()).idle();

		RecordClassActivity_JHTest.send(editor, "note");
		// 1 is the status the test expects for a message that is still playing after the text is
		// sent.
		assertEquals(1, voice.audioPlayStatus);
	}
}
