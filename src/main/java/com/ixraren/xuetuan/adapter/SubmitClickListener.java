/*
 * Opens the comment dialog for the adapter's context and listType, giving it a
 * SubmitProgressCallback tied to the TextView so the submission's progress updates that view.
 */
package com.ixraren.xuetuan.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixraren.xuetuan.share.DialogFactory;

class SubmitClickListener implements View.OnClickListener {

	final ChatMessageAdapter adapter;

	private final TextView textView;

	SubmitClickListener(ChatMessageAdapter adapter, TextView textView) {
		this.adapter = adapter;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		DialogFactory.getInstance().showCommentDialog(adapter.context, adapter.listType, new SubmitProgressCallback(this, textView));
	}

}
