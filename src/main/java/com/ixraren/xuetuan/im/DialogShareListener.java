/*
 * Dismisses the problem dialog, if it is showing, and forwards the selected value through
 * sendVoice.
 */
package com.ixraren.xuetuan.im;

import com.ixraren.xuetuan.share.DialogUtils;

/***
 * Dialog share problem listener
 */
class DialogShareListener implements DialogUtils.OnValuesSelectedListener {

	final ChatInputView inputView;

	DialogShareListener(ChatInputView instance) {
		inputView = instance;

	}

	@Override
	public void onValuesSelected(String issueText, String referId) {
		if (inputView.problemDialog != null) {
			inputView.problemDialog.dismiss();
		}

		// issueText needs at least three characters, since its first three are dropped. "ab:xyz"
		// becomes "xyz". referId goes in as the second argument.
		inputView.chatInputListener.sendVoice(issueText.substring(3), referId);
	}

}
