package com.ixraren.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.ixraren.youcai.TestJiangHuApp;
import com.ixraren.youcai.activity.SplashActivity;

/**
 * Starts the youcai program (JiangHuApp, launcher SplashActivity) against the stand-in server and
 * prints the splash, then the course list it opens after 1.5 s. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class YoucaiStart {

	@Test
	public void start() throws Exception {
		Screens.print(Robolectric.buildActivity(SplashActivity.class).setup().get());
		Screens.run(1600);
		android.app.Activity list = Screens.open(Screens.nextStarted());
		Screens.run(1500);
		Screens.print(list);
	}
}
