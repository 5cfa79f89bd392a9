/*
 * Opens ChatShowBigEmojiActivity with the blob_id and blob_url extras a sticker double tap
 * supplies, then checks that a click on the big_emoji view finishes the screen.
 */
package com.ixraren.xuetuan.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixraren.microclass.R;
import com.ixraren.youcai.TestJiangHuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class ChatShowBigEmojiActivityTest {

	@Test
	public void showsTheDoubleTappedStickerAndATapClosesIt() {
		// As a double tap on a sticker opens it (IntentFactory.bigEmojiIntent's extras).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatShowBigEmojiActivity.class);
		intent.putExtra("blob_id", "3");
		// The .invalid host never resolves, so no image can load. The close on click must work
		// without one.
		intent.putExtra("blob_url", "http://example.invalid/emoji/3.png");
		Activity activity = Robolectric.buildActivity(ChatShowBigEmojiActivity.class, intent).setup().get();

		activity.findViewById(R.id.big_emoji).performClick();

		assertTrue(activity.isFinishing());
	}
}
