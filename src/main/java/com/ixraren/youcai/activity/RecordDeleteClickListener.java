/*
 * Deletes the whiteboard at the position captured when the listener was made, then closes the
 * activity's dialog if one is open.
 */
package com.ixraren.youcai.activity;

import android.view.View;

class RecordDeleteClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		activity.deleteWhiteboard(position);
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
	}

	RecordDeleteClickListener(RecordClassActivity_JH recordClassActivity, final int position) {
		activity = recordClassActivity;
		this.position = position;
	}

	final RecordClassActivity_JH activity;
	private final int position;
}
