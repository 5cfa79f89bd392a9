package com.ixraren.xuetuan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Receives the voice player's reports (what 0, data "index" and "status") for ChatActivity.
 */
class AudioStatusCallback implements Handler.Callback {
	final ChatActivity activity;

	AudioStatusCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			Bundle data = msg.getData();
			activity.onAudioStatusChanged(data.getInt("index", -1), data.getInt("status", -1));
		}
		return true;
	}
}
