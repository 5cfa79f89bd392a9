/*
 * Sends a tapped sticker at once through sendShare, without touching the input text.
 */
package com.ixraren.xuetuan.im;

import android.view.View;
import android.widget.AdapterView;

import com.ixraren.xuetuan.adapter.ExtraEmotionGridAdapter;
import com.ixraren.xuetuan.bean.EmotionItem;

/***
 * Sticker item listener
 */
class StickerItemClickListener implements AdapterView.OnItemClickListener {

	final ChatInputView inputView;

	StickerItemClickListener(ChatInputView instance) {
		inputView = instance;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

		ExtraEmotionGridAdapter adapter = (ExtraEmotionGridAdapter) parent
				.getAdapter();
		EmotionItem emotionItem = adapter
				.getItemBean(position);
		String imagePath = emotionItem.imagePath;
		String emotionId = emotionItem.emotionId;
		// The caption is wrapped in brackets, so "smile" becomes "[smile]".
		String emotionInfo = "[" + emotionItem.caption + "]";

		// The arguments fill sendShare's scope, emotionName and imagePath in that order: the
		// bracketed caption, the emotion id, then the image path.
		inputView.chatInputListener.sendShare(emotionInfo, emotionId,
				imagePath);

	}
}
