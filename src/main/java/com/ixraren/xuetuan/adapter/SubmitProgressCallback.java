/*
 * Reflects a submission's progress on a TextView: clicks are blocked while it runs and restored on
 * failure.
 */
package com.ixraren.xuetuan.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixraren.xuetuan.ui.widget.LoadingButton;

class SubmitProgressCallback implements LoadingButton.LoadingListener {

	final SubmitClickListener parent;

	private final TextView textView;

	SubmitProgressCallback(SubmitClickListener parent, TextView textView) {
		this.parent = parent;
		this.textView = textView;
	}

	@Override
	public void onStart() {
		textView.setClickable(false);
	}

	@Override
	public void onFailure() {
		textView.setClickable(true);
	}

	@Override
	public void onSuccess() {
		// Success hides the view rather than re-enabling it.
		textView.setVisibility(View.GONE);
	}

}
