/*
 * Save item of the action menu: calls refreshRecords(true) on the class record screen, then closes
 * the action menu.
 */
package com.ixraren.microclass.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final ClassRecordActivity activity;

	SaveClickListener(ClassRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshRecords(true);
		activity.actionDialog.dismiss();
	}
}
