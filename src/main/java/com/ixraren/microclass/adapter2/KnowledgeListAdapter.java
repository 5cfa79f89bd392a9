/*
 * List adapter that shows each Node's name and copies node.selected onto the radioBtn view's
 * selected state. Both are set on every bind, so recycled rows never keep stale values.
 */
package com.ixraren.microclass.adapter2;

import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.adapter.ItemViewAdapter;
import com.ixraren.microclass.adapter.ViewHolder;
import com.ixraren.microclass.knowlege.Node;

import java.util.List;

public class KnowledgeListAdapter extends ItemViewAdapter<Node>{

	public KnowledgeListAdapter(List<Node> list) {
		super(list);
	}

	@Override
	public int getItemLayoutId(int position) {
		return AppResources.layout.item_list_knowledge_lable;
	}

	@Override
	public void bindView(ViewHolder viewHolder, Node node, int position) {
		viewHolder.setText(AppResources.id.lable_name, node.name).setSelected(AppResources.id.radioBtn, node.selected);
	}

}
