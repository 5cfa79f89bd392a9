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
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
								  int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int end,
							  int arg3) {
		// Index of the character before the caret, or -1 when the caret is at 0.
		int select = inputView.inputEdit.getSelectionStart() - 1;
		if (inputView.allowAt) {
			if (sequence.length() > select && select >= 0 && '@' == sequence.charAt(select)) {
				// stateCode holds the previous index, so deleting back onto an @ (index shrinks)
				// does not trigger.
				if (inputView.stateCode <= select) {
					inputView.chatInputListener.onAtTriggered(
							sequence.toString());
				}
			}
			inputView.stateCode = select;
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		inputView.setShowSenView(arg0.length() != 0);
		// With inputType 3 the send view stays shown even on empty text, except for a live student
		// in role 3.
		if (inputView.inputType == 3
				&& (!inputView.liveStudent || inputView.liveRole != 3)) {
			inputView.setShowSenView(true);
		}
	}

}
