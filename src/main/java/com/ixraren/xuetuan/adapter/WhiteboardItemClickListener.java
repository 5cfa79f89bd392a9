/*
 * Opens MCGalleryActivity at the tapped board, passing the adapter's whole imageUrls list, the
 * board index as cur_Index, and screen_orientation 0. The adapter's context and imageUrls are read
 * at click time, so the gallery gets whatever setData last loaded.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Intent;
import android.view.View;

import com.ixraren.microclass.activity.MCGalleryActivity;

class WhiteboardItemClickListener implements View.OnClickListener {
	final WhiteboardPagerAdapter adapter;
	private final int index;

	WhiteboardItemClickListener(WhiteboardPagerAdapter whiteboardPagerAdapter,
			int index) {
		adapter = whiteboardPagerAdapter;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, MCGalleryActivity.class);
		intent.putExtra("screen_orientation", 0);
		intent.putExtra("cur_Index", index);
		intent.putStringArrayListExtra("image_url", adapter.imageUrls);
		adapter.context.startActivity(intent);
	}
}
