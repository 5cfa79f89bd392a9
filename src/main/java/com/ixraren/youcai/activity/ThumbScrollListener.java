package com.ixraren.youcai.activity;

import android.support.v7.widget.RecyclerView;

/**
 * Shows or hides the add button as the board thumbnails scroll.
 */
class ThumbScrollListener extends RecyclerView.OnScrollListener {
	final RecordClassActivity_JH activity;

	ThumbScrollListener(RecordClassActivity_JH activity) {
		this.activity = activity;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		activity.updateAddButton();
	}
}
