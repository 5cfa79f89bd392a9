package com.ixraren.xuetuan.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

	final ChatMessageAdapter adapter;
	private final String text;
	private final int position;

	ItemLongClickListener(ChatMessageAdapter adapter, String text, int position) {
		this.adapter = adapter;
		this.text = text;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.mediaCallback != null) {
			adapter.mediaCallback.onAvatarLongClick(text, position);
		}
		// Always consumes the long press, even with no callback, so no click follows it.
		return true;
	}

}
