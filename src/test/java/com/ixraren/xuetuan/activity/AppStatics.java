package com.ixraren.xuetuan.activity;

import android.support.v4.content.LocalBroadcastManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixraren.xuetuan.bean.SelfInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * What TupoApplication.onCreate sets up and these screens read, set here while the app's
 * Application does not load (the rest of the build does not compile yet).
 */
final class AppStatics {
	private AppStatics() {
	}

	static void set() {
		TupoApplication.appContext = RuntimeEnvironment.getApplication();
		TupoApplication.broadcastManager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
		TupoApplication.selfInfo = new SelfInfo();
		Fresco.initialize(RuntimeEnvironment.getApplication());
	}
}
