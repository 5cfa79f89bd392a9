/*
 * Watches the chat input text. It fires onAtTriggered when a new @ is typed, and keeps the send
 * button shown or hidden to match the text, with live-room exceptions.
 */
package com.ixraren.xuetuan.im;

import android.text.Editable;
import android.text.TextWatcher;

/***
 * Text watcher for edit
 */
class InputTextWatcher implements TextWatcher {

	final ChatInputView inputView;

	InputTextWatcher(ChatInputView instance) {
		inputView = instance;

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before,
							  int count) {
		// Index of the character just before the cursor. Typing @ after "hi" puts the cursor at 3,
		// so select is 2, and charAt(2) is '@'.
		int select = inputView.inputEdit.getSelectionStart() - 1;
		if (inputView.allowAt) {
			if (sequence.length() > select && select >= 0 && '@' == sequence.charAt(select)) {
				// lastCharIndex holds the previous index, so deleting back onto an @ (index shrinks)
				// does not trigger.
				if (inputView.lastCharIndex <= select) {
					inputView.chatInputListener.onAtTriggered(
							sequence.toString());
				}
			}
			// Updated only while allowAt is set, so the comparison above always uses the last
			// watched index.
			inputView.lastCharIndex = select;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The send view is shown for any non-empty text.
		inputView.setShowSendView(s.length() != 0);
		// In live-room mode the send view stays shown in every case except a live student whose
		// liveRole is 3.
		if (inputView.inputType == ChatInputView.MODE_LIVE_ROOM
				&& (!inputView.liveStudent || inputView.liveRole != 3)) {
			inputView.setShowSendView(true);
		}
	}

}
