/*
 * Opens ChatShowBigTextActivity with a text extra, then checks that big_text shows that exact
 * string and that a click on it finishes the screen.
 */
package com.ixraren.xuetuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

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
public class ChatShowBigTextActivityTest {

	@Test
	public void showsTheDoubleTappedTextAndATapClosesIt() {
		// As a double tap on a text message opens it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatShowBigTextActivity.class);
		intent.putExtra("text", "今天讲分数");
		Activity activity = Robolectric.buildActivity(ChatShowBigTextActivity.class, intent).setup().get();
		TextView text = (TextView) activity.findViewById(R.id.big_text);
		// Compared as a plain String, so the extra must reach the view with no change to its
		// characters.
		assertEquals("今天讲分数", text.getText().toString());

		// The click goes to the text view itself, not the window around it.
		text.performClick();

		assertTrue(activity.isFinishing());
	}
}
