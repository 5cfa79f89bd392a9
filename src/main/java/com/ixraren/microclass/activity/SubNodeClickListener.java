package com.ixraren.microclass.activity;

import android.view.View;
import android.widget.AdapterView;

class SubNodeClickListener implements AdapterView.OnItemClickListener {
	final ChooseKnowledgeActivity activity;

	SubNodeClickListener(ChooseKnowledgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reacts only when the tapped node's id differs from secondLevelId. It stores the node's
		// id, reselects the node and redraws the list.
		if (activity.secondLevelId != activity.listAdapter.getItem(position).id) {
			activity.secondLevelId = activity.listAdapter.getItem(position).id;
			activity.selectSecondLevel(activity.selectedFirstNode);
			activity.listAdapter.notifyDataSetChanged();
		}
	}
}
