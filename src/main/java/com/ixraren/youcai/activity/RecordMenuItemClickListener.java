/*
 * Handles a whiteboard's menu: row 0 turns on thumbnail editing, row 1 asks to delete the board.
 */
package com.ixraren.youcai.activity;

import android.view.View;
import android.widget.AdapterView;

class RecordMenuItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position here is the menu row, while this.position is the board index held since
		// construction; rows beyond 1 do nothing.
		switch (position) {
		case 0:
			activity.whiteboardThumbAdapter.setEditable(true);
			activity.dialog.dismiss();
			break;
		case 1:
			// The menu closes before confirmDeleteBoard runs.
			activity.dialog.dismiss();
			activity.confirmDeleteBoard(this.position);
			break;
		default:
		}
	}

	RecordMenuItemClickListener(RecordClassActivity_JH recordClassActivity, final int position) {
		activity = recordClassActivity;
		this.position = position;
	}

	final RecordClassActivity_JH activity;
	private final int position;
}
