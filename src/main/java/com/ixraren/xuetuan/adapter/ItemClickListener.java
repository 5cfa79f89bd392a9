package com.ixraren.xuetuan.adapter;

import android.view.View;

/**
 * Click handler for one item. type, position and text are fixed at creation, so a new instance is
 * needed whenever a view is rebound.
 */
class ItemClickListener implements View.OnClickListener {

	final ChatMessageAdapter adapter;
	private final int type;
	private final String text;
	private final int position;

	ItemClickListener(ChatMessageAdapter adapter, int type, int position, String text) {
		this.adapter = adapter;
		this.type = type;
		this.text = text;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.mediaCallback != null) {
			adapter.mediaCallback.onAvatarClick(type, position, text);
		}
	}

}
