package com.ixraren.microclass.activity;

import android.view.View;
import android.widget.AdapterView;

class NodeClickListener implements AdapterView.OnItemClickListener {
	final ChooseKnowledgeActivity activity;

	NodeClickListener(ChooseKnowledgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reacts only when the tapped node's id differs from firstLevelId. It stores the grid
		// node's id, reselects the level and refreshes both adapters.
		if (activity.gridAdapter.getItem(position).id != activity.firstLevelId) {
			activity.firstLevelId = activity.gridAdapter.getItem(position).id;
			activity.selectFirstLevel(activity.firstLevelNodes);
			activity.refreshAdapters();
		}
	}
}
