/*
 * Leaves the splash screen by calling finishSplash and then starting the course list.
 */
package com.ixraren.youcai.activity;

import com.ixraren.youcai.intent.IntentFactory;

class SplashJumpRunnable implements Runnable {
	SplashJumpRunnable(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	final SplashActivity activity;

	@Override
	public void run() {
		activity.finishSplash();
		activity.startActivity(IntentFactory.courseListIntent(activity.getApplicationContext()));
	}
}
