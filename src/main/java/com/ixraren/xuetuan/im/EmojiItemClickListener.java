/*
 * Handles taps in the emoji grid. An emoji cell appends its label to the input text, drawn as the
 * emoji bitmap; the delete cell removes the last character.
 */
package com.ixraren.xuetuan.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.ixraren.xuetuan.adapter.EmotionGridAdapter;
import com.ixraren.xuetuan.share.EmojiLoader;

/***
 * Click listener for emotion item
 */
class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	final ChatInputView inputView;

	EmojiItemClickListener(ChatInputView instance) {
		inputView = instance;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

		EmotionGridAdapter adapter = (EmotionGridAdapter) parent.getAdapter();

		Bitmap bitmap;
		ImageSpan imageSpan;
		SpannableString spannableString;

		// View type 0 is an emoji cell, whose position getEmotionIndex maps to an index in
		// EMOJI_IDS and labels. Type 1 is the delete cell. Other types do nothing.
		switch (adapter.getItemViewType(pos)) {
		case 0:
			int index = adapter.getEmotionIndex(pos);
			// append emotion image
			bitmap = BitmapFactory.decodeResource(inputView.getResources(),
					EmojiLoader.EMOJI_IDS[index]);
			imageSpan = new ImageSpan(inputView.getContext(), bitmap);
			// The span covers the whole label, so the edit text stores the label text while
			// showing the bitmap in its place.
			spannableString = new SpannableString(EmojiLoader.labels[index]);
			spannableString.setSpan(imageSpan, 0, spannableString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			inputView.inputEdit.append(spannableString);

			break;
		case 1:
			inputView.deleteLastChar();
			break;

		}
	}

}
