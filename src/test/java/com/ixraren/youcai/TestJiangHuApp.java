package com.ixraren.youcai;

import com.ixraren.StubServer;

/**
 * The youcai program as the tests run it: JiangHuApp, pointed at the stand-in server through the
 * app's own test setting (meta-data TEST and Prefs "serverip") before it starts.
 */
public class TestJiangHuApp extends JiangHuApp {

	@Override
	public void onCreate() {
		StubServer.pointAt(this);
		super.onCreate();
	}
}
