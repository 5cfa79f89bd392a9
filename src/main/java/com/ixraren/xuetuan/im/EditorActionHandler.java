package com.ixraren.xuetuan.im;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixraren.microclass.AppResources;

/**
 * The keyboard's send key does what the send button does.
 */
class EditorActionHandler implements TextView.OnEditorActionListener {

	final ChatInputView inputView;

	EditorActionHandler(ChatInputView instance) {
		inputView = instance;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			inputView.onClick(inputView.findViewById(AppResources.id.send));
			return true;
		}
		return false;
	}
}
