package com.ixraren.microclass.activity;

import android.view.View;

class ObjectClickListener implements View.OnClickListener {

	final BaseChatActivity activity;
	private final Object item;

	ObjectClickListener(BaseChatActivity activity, Object item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Closes the menu, then deletes the item captured at creation.
		activity.hideMenu();
		BaseChatActivity.deleteRecord(activity, item);
	}
}
