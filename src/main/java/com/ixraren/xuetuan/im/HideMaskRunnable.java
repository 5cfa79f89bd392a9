/*
 * Posted by CourseWhiteboardView.showMask; it calls hideMask, and being one reused object lets the
 * handler cancel the pending hide.
 */
package com.ixraren.xuetuan.im;

class HideMaskRunnable implements Runnable {

	final CourseWhiteboardView whiteboardView;

	HideMaskRunnable(CourseWhiteboardView instance) {
		whiteboardView = instance;

	}

	@Override
	public void run() {
		whiteboardView.hideMask();
	}
}
