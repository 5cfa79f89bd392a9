/*
 * Feeds a grid with at most two recommended xuetuan items, inflating item_grid_recommend_xuetuan
 * and binding an image, a name, the item's own background colour and a click listener to each
 * cell; reused cells keep their XuetuanViewHolder in the view tag.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.bean.recommend.RecommendItem;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.share.ResourceUtil;

import java.util.ArrayList;

public class RecommendXuetuanAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RecommendItem> items;
	
	public RecommendXuetuanAdapter(Context context, ArrayList<RecommendItem> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null list gives 0; otherwise the size is capped at 2, so three items give 2.
		return items != null ? items.size() <= 2 ? items.size() : 2 : 0;
	}

	@Override
	public Object getItem(int position) {
		// Only positions below getCount() are expected here, and the list is not null-checked.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XuetuanViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, AppResources.layout.item_grid_recommend_xuetuan, null);
			holder = new XuetuanViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (XuetuanViewHolder) convertView.getTag();
		}
		RecommendItem item = items.get(position);
		// bgColor is passed unchanged to getColorDrawable, so each cell's colour comes from its
		// item.
		holder.getContainer().setBackgroundDrawable(ResourceUtil.getColorDrawable(item.bgColor));
		// A new listener replaces the previous one on each bind, including on reused cells.
		holder.getContainer().setOnClickListener(new RecommendXuetuanClickListener(this));
		ImageLoader.getInstance().loadImage(item.imageUrl, holder.getImageView());
		holder.getTitleView().setText(item.name);
		return convertView;
	}
	
	/**
	 * Each getter finds its child view on first use and caches it for later binds of the same
	 * cell.
	 */
	private class XuetuanViewHolder {
		
		public ImageView imageView;
		public TextView titleView;
		public RelativeLayout container;
		
		private View itemView;
		
		public XuetuanViewHolder(View itemView) {
			this.itemView = itemView;
		}
		
		public ImageView getImageView() {
			if (imageView == null) {
				imageView = (ImageView) itemView.findViewById(AppResources.id.xuetuan_image);
			}
			return imageView;
		}
		
		public TextView getTitleView() {
			if (titleView == null) {
				titleView = (TextView) itemView.findViewById(AppResources.id.xuetuan_name);
			}
			return titleView;
		}
		
		public RelativeLayout getContainer() {
			if (container == null) {
				container = (RelativeLayout) itemView.findViewById(AppResources.id.xuetuan_bg);
			}
			return container;
		}
	}

}
