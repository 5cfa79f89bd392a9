/*
 * Fills one page of the built-in emoji grid with count cells. Cell positions map onto
 * EmojiLoader.EMOJI_IDS starting at offset, the last cell is a back icon, and cells beyond the end
 * of the id table get no image. getItem returns the absolute emoji index, so a click listener on
 * the grid can work out which emoji was picked.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.share.EmojiLoader;
import com.ixraren.xuetuan.share.ResourceUtil;

public class EmotionGridAdapter extends BaseAdapter {
	public static final int VIEW_TYPE_EMOTION = 0;
	public static final int VIEW_TYPE_BACK = 1;
	public static final int VIEW_TYPE_EMPTY = 2;
	
	private Context context;
	private int offset  = 0;
	private int count;

	public EmotionGridAdapter(Context context, int start, int end, int count) {
		this.context = context;
		this.offset = start;
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}
	
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The cell at position count-1 is always the back key. With offset 40, count 21 and 45
		// ids, position 20 is back, positions 0 to 4 show emoji 40 to 44, and positions 5 to 19
		// are empty.
		int size = position + 1;
		if (size == count)
			return VIEW_TYPE_BACK;
		if (offset + position < EmojiLoader.EMOJI_IDS.length)
			return VIEW_TYPE_EMOTION;
		return VIEW_TYPE_EMPTY;
	}

	/**
	 * Also returned for the back and empty cells, so a caller must check the view type or the
	 * table bounds before using it as an index.
	 */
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
		EmotionViewHolder holder;
		if (convertView == null) {
			convertView = ResourceUtil.getInflater().inflate(
					AppResources.layout.emotion_gridview_item, parent, false);
			holder = new EmotionViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (EmotionViewHolder) convertView.getTag();
		}
		switch (getItemViewType(position)) {
		case VIEW_TYPE_BACK:
			holder.getImageView().setImageResource(AppResources.drawable.emotion_back);
			break;
		case VIEW_TYPE_EMOTION:
			holder.getImageView().setImageResource(EmojiLoader.EMOJI_IDS[offset + position]);
			break;
		default:
			break;
		}
		return convertView;
	}

	private class EmotionViewHolder {
		private View itemView;
		private ImageView imageView;

		public EmotionViewHolder(View view) {
			this.itemView = view;
		}

		public ImageView getImageView() {
			// The image view is looked up on first use and cached for later binds of the same row.
			if (imageView == null) {
				imageView = (ImageView) itemView.findViewById(AppResources.id.image);
			}
			return imageView;
		}
	}
}
