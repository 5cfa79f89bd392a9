package com.ixraren.microclass.activity;

import android.view.View;

class TextClickListener implements View.OnClickListener {

	final BaseChatActivity activity;
	private final String imagePath;

	TextClickListener(BaseChatActivity activity, String imagePath) {
		this.activity = activity;
		this.imagePath = imagePath;
	}

	@Override
	public void onClick(View v) {
		// Closes the menu, then hands the stored imagePath to saveImageToAlbum.
		activity.hideMenu();
		activity.saveImageToAlbum(imagePath);
	}
}
