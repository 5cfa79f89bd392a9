package com.ixraren.microclass;

import com.ixraren.StubServer;

/**
 * The microclass program as the tests run it: MicroClassApp, pointed at the stand-in server
 * through the app's own test setting (meta-data TEST and Prefs "serverip") before it starts.
 */
public class TestMicroClassApp extends MicroClassApp {

	@Override
	public void onCreate() {
		StubServer.pointAt(this);
		super.onCreate();
	}
}
