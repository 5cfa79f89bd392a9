/*
 * Dismisses the remind dialog if it exists, then sends referId as a text message; the selected
 * value is not used.
 */
package com.ixraren.xuetuan.im;

import com.ixraren.xuetuan.share.DialogUtils;

/***
 * Dialog listener for event
 */
class SingleSendListener implements DialogUtils.OnValuesSelectedListener {

	final ChatInputView inputView;

	SingleSendListener(ChatInputView instance) {
		inputView = instance;

	}

	@Override
	public void onValuesSelected(String value, String referId) {
		if (inputView.remindDialog != null) {
			inputView.remindDialog.dismiss();
		}

		inputView.chatInputListener.sendText(referId);
	}
}
