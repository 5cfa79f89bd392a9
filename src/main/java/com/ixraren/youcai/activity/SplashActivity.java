/*
 * Shows the splash layout with the splash animation, and 1500 ms after create runs
 * SplashJumpRunnable on a Handler. onDestroy removes all pending callbacks on that Handler, so the
 * delayed jump never fires once the activity is destroyed.
 */
package com.ixraren.youcai.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixraren.youcai.R;

/**
 * 启动页面，显示启动动画
 */
public class SplashActivity extends com.base.activity.CoreActivity {

	private Handler handler;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHandler();
	}

	private void initHandler() {
		// Created in onCreate, so it posts to the main thread's looper; it must exist before
		// showSplash schedules the jump.
		handler = new Handler();
		showSplash();
	}

	private void showSplash() {
		setContentView(R.layout.activity_splash);
		View rootView = findViewById(R.id.splash);
		Animation splashAnimation = loadSplashAnimation();
		rootView.startAnimation(splashAnimation);
		scheduleEnter();
	}

	private Animation loadSplashAnimation() {
		return AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash);
	}

	private void scheduleEnter() {
		handler.postDelayed(new SplashJumpRunnable(this), 1500L);
	}

	@Override
	protected void onDestroy() {
		// A splash left before the delay ends opens nothing.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
