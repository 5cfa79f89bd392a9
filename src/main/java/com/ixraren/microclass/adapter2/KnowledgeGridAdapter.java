/*
 * Grid adapter that shows each Node's name as a label styled by node.selected: white text on the
 * selected red background when selected, red text on the selector background otherwise.
 */
package com.ixraren.microclass.adapter2;

import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.adapter.ItemViewAdapter;
import com.ixraren.microclass.adapter.ViewHolder;
import com.ixraren.microclass.knowlege.Node;
import com.ixraren.xuetuan.share.ResourceUtil;

import java.util.List;

public class KnowledgeGridAdapter extends ItemViewAdapter<Node>{

	public KnowledgeGridAdapter(List<Node> list) {
		super(list);
	}

	@Override
	public int getItemLayoutId(int position) {
		return AppResources.layout.item_grid_knowledge_lable;
	}

	@Override
	public void bindView(ViewHolder viewHolder, Node node, int position) {
		// Text color and background are both set on every bind, so a recycled cell never keeps the
		// previous node's look.
		int textColor = ResourceUtil.getColor(node.selected ? AppResources.color.white : AppResources.color.bt_back_red_normal_solid);
		int backgroundColor = node.selected ?  AppResources.drawable.back_red_coner_lable_selected : AppResources.drawable.back_corner_lable_selector;
		viewHolder.setTextAndColor(AppResources.id.grid_lable, node.name, textColor).setBackgroundResource(AppResources.id.grid_lable, backgroundColor);
	}

}
