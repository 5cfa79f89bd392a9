/*
 * Toggles the activity's sound menu on each click.
 */
package com.ixraren.youcai.activity;

import android.view.View;

class RecordStartClickListener implements View.OnClickListener {
	RecordStartClickListener(RecordClassActivity_JH recordClassActivity) {
		activity = recordClassActivity;
	}

	final RecordClassActivity_JH activity;

	@Override
	public void onClick(View v) {
		activity.soundMenu.toggle();
	}
}
