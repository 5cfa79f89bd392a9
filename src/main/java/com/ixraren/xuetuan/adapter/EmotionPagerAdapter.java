/*
 * Splits the built-in emoji set into pages of 20 emoji plus a back key, shown as seven-column
 * grids. Each page's GridView is created on first request and cached in pages, so later requests
 * reattach the same view. Every grid shares the one item click listener passed in. The page count
 * is fixed at construction from EMOJI_IDS.length.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixraren.xuetuan.share.EmojiLoader;

public class EmotionPagerAdapter extends PagerAdapter {
	private Context context;
	private static int PAGE_SIZE = 20;
	private AdapterView.OnItemClickListener itemClickListener;
	private View[] pages;

	public EmotionPagerAdapter(Context context,
			AdapterView.OnItemClickListener itemClickListener) {
		this.context = context;
		this.itemClickListener = itemClickListener;
		// The page count rounds up: for 45 ids, 45/20 is 2 with remainder 5, giving 3 pages.
		int countPage = EmojiLoader.EMOJI_IDS.length / PAGE_SIZE;
		this.pages = new View[(EmojiLoader.EMOJI_IDS.length % PAGE_SIZE) > 0 ? countPage + 1
				: countPage];// 所以键值的总页数
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPage(container, position);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	
	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; the cached grid stays in pages for reuse.
		container.removeView(pages[position]);
	}

	public View createPage(ViewGroup container, int position) {

		if (pages[position] == null) {
			GridView grid = new GridView(context);
			grid.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			grid.setNumColumns(7);
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));

			grid.setOnItemClickListener(itemClickListener);
			// Page 2 starts at index 40. endIndex is clamped to the last id, but every grid gets
			// PAGE_SIZE + 1 = 21 cells, so the final page has blank cells before its back key.
			int startIndex = position * PAGE_SIZE;
			int endIndex = startIndex + PAGE_SIZE - 1;
			if (endIndex >= EmojiLoader.EMOJI_IDS.length) {
				endIndex = EmojiLoader.EMOJI_IDS.length - 1;
			}
			grid.setAdapter(new EmotionGridAdapter(context, startIndex,
					endIndex, PAGE_SIZE + 1));
			pages[position] = grid;
		}

		container.addView(pages[position]);
		return pages[position];
	}
}
