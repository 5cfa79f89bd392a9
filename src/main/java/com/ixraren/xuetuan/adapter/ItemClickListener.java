package com.ixraren.xuetuan.adapter;

import android.view.View;

/**
 * Click handler for an avatar. Sender type, id and name are fixed at creation, so a new instance is
 * needed whenever a view is rebound.
 */
class ItemClickListener implements View.OnClickListener {

	final ChatMessageAdapter adapter;
	private final int senderType;
	private final String senderName;
	private final int senderId;

	ItemClickListener(ChatMessageAdapter adapter, int senderType, int senderId, String senderName) {
		this.adapter = adapter;
		this.senderType = senderType;
		this.senderName = senderName;
		this.senderId = senderId;
	}

	@Override
	public void onClick(View v) {
		if (adapter.mediaCallback != null) {
			adapter.mediaCallback.onAvatarClick(senderType, senderId, senderName);
		}
	}

}
