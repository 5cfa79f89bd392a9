package com.ixraren.xuetuan.im;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends hideMask: once the top mask has slid out, the masks are hidden (the bottom one only while
 * live, as hideMask animates it only then).
 */
class MaskAnimationListener implements Animation.AnimationListener {

	final CourseWhiteboardView whiteboardView;

	MaskAnimationListener(CourseWhiteboardView instance) {
		whiteboardView = instance;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		whiteboardView.maskTop.setVisibility(View.GONE);
		if (whiteboardView.isLive) {
			whiteboardView.maskBottom.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
