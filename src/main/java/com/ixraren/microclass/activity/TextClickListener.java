package com.ixraren.microclass.activity;

import android.view.View;

class TextClickListener implements View.OnClickListener {

	final BaseChatActivity activity;
	private final String key;

	TextClickListener(BaseChatActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onClick(View v) {
		// Closes the menu, then hands the stored key to saveImageToAlbum.
		activity.hideMenu();
		activity.saveImageToAlbum(key);
	}
}
