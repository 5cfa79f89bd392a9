/*
 * Runs queued UI work for the chat activity: what 1 scrolls to the bottom and what 2 selects list
 * row arg1. Messages that arrive while the activity is paused are dropped, not deferred.
 */
package com.ixraren.microclass.activity;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

	final BaseChatActivity activity;

	MessageHandler(BaseChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.paused) { // 不在最前面
			return;
		}
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.scrollToBottom();
			break;
		case 2:
			if (activity.listView != null)
				activity.listView.setSelection(msg.arg1);
			break;
		}
	}
}
