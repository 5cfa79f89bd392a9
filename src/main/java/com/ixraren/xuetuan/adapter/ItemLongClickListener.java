/*
 * Long-press handler for an avatar that forwards the sender name and id fixed at creation to
 * mediaCallback.
 */
package com.ixraren.xuetuan.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

	final ChatMessageAdapter adapter;
	private final String senderName;
	private final int senderId;

	ItemLongClickListener(ChatMessageAdapter adapter, String senderName, int senderId) {
		this.adapter = adapter;
		this.senderName = senderName;
		this.senderId = senderId;
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.mediaCallback != null) {
			adapter.mediaCallback.onAvatarLongClick(senderName, senderId);
		}
		// Always consumes the press, even when no callback is set.
		return true;
	}

}
