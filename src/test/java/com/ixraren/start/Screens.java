/*
 * Drives a program's screens in Robolectric and dumps their text. run gives real background
 * threads wall-clock time while draining the main looper. nextStarted takes the next activity
 * intent the application recorded, which open builds through setup. print walks the decor view
 * tree and writes the text of each shown, non-empty TextView.
 */
package com.ixraren.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs a program's screens in Robolectric as Android opens them and prints what each shows. */
final class Screens {

	private Screens() {
	}

	/** Lets the main looper and the app's background requests run for the given time. */
	static void run(long millis) throws InterruptedException {
		// The deadline uses the wall clock, not the looper's paused clock, so real threads get the
		// full time to post their results.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// A last idle runs whatever was posted during the final 50 ms sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Activity open(Intent intent) throws Exception {
		// The intent must name a component whose class is an Activity; otherwise this throws.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// A hidden view ends the walk for its whole subtree. Every line uses the same indent, so
		// nesting does not show in the output.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
