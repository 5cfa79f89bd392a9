/*
 * Shows one page of a downloaded emoji package. Each cell decodes its emotion's image from the
 * file path MediaPathHelper gives for the item id and shows the emotion's caption. getItem returns
 * offset plus position, the item's index across the whole package, while getItemBean returns the
 * EmotionItem at the position within this page.
 */
package com.ixraren.xuetuan.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.bean.EmotionItem;
import com.ixraren.xuetuan.im.MediaPathHelper;
import com.ixraren.xuetuan.share.ResourceUtil;

import java.util.ArrayList;

public class ExtraEmotionGridAdapter extends BaseAdapter {

	// 一个表情包下的数据
	private ArrayList<EmotionItem> items;
	/**
	 * Index of this page's first item within the whole package, set by ExtraEmotionPagerAdapter.
	 */
	private int offset;
	/**
	 * imagePath and caption only hold the values from the most recent getView call.
	 */
	private String imagePath;
	private String caption;

	public ExtraEmotionGridAdapter(int offset, ArrayList<EmotionItem> items) {
		this.items = items;
		this.offset = offset;
	}

	public EmotionItem getItemBean(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public Integer getEmotionIndex(int position) {
		return offset + position;
	}

	@Override
	public Object getItem(int position) {
		return getEmotionIndex(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExtraEmotionViewHolder holder;
		if (convertView == null) {
			convertView = ResourceUtil.getInflater().inflate(
					AppResources.layout.extra_emotion_gridview_item, parent, false);
			holder = new ExtraEmotionViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ExtraEmotionViewHolder) convertView.getTag();
		}
		// The file is decoded every time the cell is bound. BitmapFactory.decodeFile returns null
		// when the file cannot be decoded, which leaves the image view empty.
		imagePath = MediaPathHelper.getPath(items.get(position).id);
		holder.getImageView().setImageBitmap(BitmapFactory.decodeFile(imagePath));
		caption = items.get(position).caption;
		holder.getTextView().setText(caption);
		return convertView;
	}

	private class ExtraEmotionViewHolder {
		private View itemView;
		private ImageView imageView;
		private TextView textView;
		public ExtraEmotionViewHolder(View view) {
			this.itemView = view;
		}

		/**
		 * Both child views are looked up on first use and cached in the holder.
		 */
		public ImageView getImageView() {
			if (imageView == null) {
				imageView = (ImageView) itemView.findViewById(AppResources.id.image);
			}
			return imageView;
		}
		public TextView getTextView(){
			if (textView == null) {
				textView = (TextView) itemView.findViewById(AppResources.id.text);
			}
			return textView;
		}
	}
}
