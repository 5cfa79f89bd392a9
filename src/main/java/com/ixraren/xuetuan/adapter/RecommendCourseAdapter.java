/*
 * Feeds a grid with at most two recommended courses, inflating item_grid_recommend_course and
 * binding an image, a name, a white background and a click listener to each cell; reused cells
 * keep their CourseViewHolder in the view tag.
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

public class RecommendCourseAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RecommendItem> items;
	
	public RecommendCourseAdapter(Context context, ArrayList<RecommendItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// Caps the count at two and treats a null list as empty: five items give 2, one gives 1,
		// and null gives 0.
		return items != null ? items.size() <= 2 ? items.size() : 2 : 0;
	}

	@Override
	public Object getItem(int position) {
		// No null check here; only positions below getCount() are expected, and those exist
		// whenever the count is non-zero.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, AppResources.layout.item_grid_recommend_course, null);
			holder = new CourseViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// The tag set when the cell was first inflated supplies the holder.
			holder = (CourseViewHolder) convertView.getTag();
		}
		RecommendItem item = items.get(position);
		holder.getContainer().setBackgroundDrawable(ResourceUtil.getColorDrawable("#ffffff"));
		// A new listener is created on every bind, replacing the one set on a reused cell.
		holder.getContainer().setOnClickListener(new RecommendCourseClickListener(this));
		ImageLoader.getInstance().loadImage(item.imageUrl, holder.getImageView());
		holder.getTitleView().setText(item.name);
		return convertView;
	}
	
	/**
	 * Looks up each child once, on first access, and caches it, so rebinding a recycled cell skips
	 * findViewById.
	 */
	private class CourseViewHolder {
		
		public ImageView imageView;
		public TextView titleView;
		public RelativeLayout container;
		
		private View itemView;
		
		public CourseViewHolder(View itemView) {
			this.itemView = itemView;
		}
		
		public ImageView getImageView() {
			if (imageView == null) {
				imageView = (ImageView) itemView.findViewById(AppResources.id.course_image);
			}
			return imageView;
		}
		
		public TextView getTitleView() {
			if (titleView == null) {
				titleView = (TextView) itemView.findViewById(AppResources.id.course_name);
			}
			return titleView;
		}
		
		public RelativeLayout getContainer() {
			if (container == null) {
				container = (RelativeLayout) itemView.findViewById(AppResources.id.course_bg);
			}
			return container;
		}
	}

}
