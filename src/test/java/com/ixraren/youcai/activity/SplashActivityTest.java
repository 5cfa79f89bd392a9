/*
 * Checks that the splash screen, once its main looper has run 1.5 seconds, starts the course list
 * and finishes itself.
 */
package com.ixraren.youcai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixraren.youcai.TestJiangHuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class SplashActivityTest {

	@Test
	public void splashOpensTheCourseListAfterOneAndAHalfSeconds() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		// Runs everything posted to the main looper with a delay of up to 1500 ms on Robolectric's
		// clock, without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(CourseListActivity.class.getName(), next.getComponent().getClassName());
		// isFinishing shows that the splash called finish as well as starting the next screen.
		assertTrue(splash.isFinishing());
	}
}
