/*
 * Passes drag-and-drop moves in the record list to reorderRecords; a drop back onto the starting
 * position is ignored.
 */
package com.ixraren.youcai.activity;

import com.mobeta.android.dslv.DragSortListView;

class RecordDragListener implements DragSortListView.DropListener {

	@Override
	public void drop(int from, int to) {
		if (from != to) {
			activity.reorderRecords(from, to);
		}
	}

	RecordDragListener(RecordClassActivity_JH recordClassActivity) {
		activity = recordClassActivity;
	}

	final RecordClassActivity_JH activity;
}
