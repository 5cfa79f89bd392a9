/*
 * Holds the activity and the two board positions given at construction, and passes them to the
 * activity's swapWhiteboards in that order once the animation it listens to ends.
 */
package com.ixraren.youcai.activity;

import android.view.animation.Animation;

/**
 * Swaps the two boards once the thumbnails' slide animation ends.
 */
class SwapAnimationListener implements Animation.AnimationListener {
	final RecordClassActivity_JH activity;
	private final int from;
	private final int to;

	SwapAnimationListener(RecordClassActivity_JH activity, int from, int to) {
		this.activity = activity;
		this.from = from;
		this.to = to;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the end callback acts, so start and repeat callbacks change nothing.
		activity.swapWhiteboards(from, to);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
