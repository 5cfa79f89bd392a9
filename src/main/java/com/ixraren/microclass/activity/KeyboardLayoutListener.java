/*
 * Watches global layout changes in the chat activity to detect the soft keyboard and ask its
 * handler to scroll the chat down.
 */
package com.ixraren.microclass.activity;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final BaseChatActivity activity;

	KeyboardLayoutListener(BaseChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// A root view more than 100 pixels taller than the content view is taken as the keyboard
		// being open, and message 1 makes MessageHandler scroll to the bottom.
		int heightDiff = activity.contentView.getRootView().getHeight() - activity.contentView.getHeight();
		if (heightDiff > 100) { // 显示键盘
			activity.handler.sendEmptyMessage(1);
		}
	}

}
