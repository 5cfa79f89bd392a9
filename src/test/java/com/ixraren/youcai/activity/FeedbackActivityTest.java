/*
 * Checks the feedback screen's top-right submit button. Filled-in feedback gets a thank-you toast
 * and the screen closes. Feedback made only of spaces is refused with a prompt, and the screen
 * stays open.
 */
package com.ixraren.youcai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixraren.microclass.McSteps;
import com.ixraren.youcai.R;
import com.ixraren.youcai.TestJiangHuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class FeedbackActivityTest {

	@Test
	public void feedbackIsSentAndTheScreenCloses() throws Exception {
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.feedback_content)).setText("  很好用  ");
		((EditText) activity.findViewById(R.id.contact_info)).setText("13800000000");

		activity.findViewById(R.id.home_right).performClick();
		// The wait's result is not asserted, so it is the next line that fails the test if the
		// screen never starts finishing.
		McSteps.until(activity::isFinishing);

		assertTrue(activity.isFinishing());
		assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFeedbackIsRefused() {
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.feedback_content)).setText("   ");

		// Content made only of spaces counts as empty. The prompt is shown at once, with no wait
		// before the asserts.
		activity.findViewById(R.id.home_right).performClick();

		assertFalse(activity.isFinishing());
		assertEquals("请输入您要反馈的问题！", ShadowToast.getTextOfLatestToast());
	}
}
