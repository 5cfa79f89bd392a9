/*
 * Handles a label checkbox toggle. Two labels are the limit: checking a third box unchecks it and
 * turns the warning red. Any other toggle clears the warning and adds or removes that label.
 */
package com.ixraren.youcai.label;

import android.widget.CompoundButton;

import com.ixraren.microclass.knowlege.Node;

class LabelCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LabelDialog.LabelAdapter adapter;
	private final Node node;

	LabelCheckListener(LabelDialog.LabelAdapter adapter, Node node) {
		this.adapter = adapter;
		this.node = node;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (adapter.dialog.selectedNodes.size() == 2 && isChecked) {
			// This re-enters the method with `isChecked` false, which clears the warning and
			// removes a node not in the list. The next line then turns the warning red again, so
			// these two lines must stay in this order.
			buttonView.setChecked(false);                
			adapter.dialog.showLimitWarning(true);
		} else {
			adapter.dialog.showLimitWarning(false);                
			if (isChecked) {
				adapter.dialog.selectNode(node);
			} else {
				adapter.dialog.deselectNode(node); 
			}
		}
	}
}
