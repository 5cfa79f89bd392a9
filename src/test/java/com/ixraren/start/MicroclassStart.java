package com.ixraren.start;

import android.content.Intent;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.ixraren.microclass.TestMicroClassApp;
import com.ixraren.microclass.activity.CourseListActivity2;

/**
 * Starts the microclass program (MicroClassApp, home CourseListActivity2) against the stand-in
 * server and prints the home screen and the login screen it opens when nobody is logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Category(TestMicroClassApp.class)
public class MicroclassStart {

	@Test
	public void start() throws Exception {
		android.app.Activity home = Robolectric.buildActivity(CourseListActivity2.class).setup().get();
		Screens.run(1500);
		Screens.print(home);
		Intent next = Screens.nextStarted();
		if (next != null) {
			Screens.print(Screens.open(next));
		}
	}
}
