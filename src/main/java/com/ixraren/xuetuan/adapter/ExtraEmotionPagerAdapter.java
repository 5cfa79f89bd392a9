/*
 * Splits one downloaded emoji package into four-column grids of up to eight emotions. The map's
 * values are copied into emotionList in the map's insertion order, which LinkedHashMap keeps, so
 * pages can take their items by index. Each page gets an ExtraEmotionGridAdapter over its slice,
 * with the slice's start index as the offset. Pages are built on first request, cached in pages,
 * and only detached when destroyed.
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

import com.ixraren.xuetuan.bean.EmotionItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ExtraEmotionPagerAdapter extends PagerAdapter {
	private Context context;
	private static int PAGE_SIZE = 8;
	private AdapterView.OnItemClickListener itemClickListener;
	private View[] pages;
	private String title;
	private LinkedHashMap<String,EmotionItem> emotions;
	private ArrayList<EmotionItem> emotionList;

	public ExtraEmotionPagerAdapter(Context context,String title,LinkedHashMap<String,EmotionItem> emotions,
			AdapterView.OnItemClickListener itemClickListener) {
		this.context = context;
		this.title = title;
		this.emotions = emotions;
		this.itemClickListener = itemClickListener;
		// The page count rounds up: 19 emotions give 19/8 = 2 with remainder 3, so 3 pages; an
		// empty map gives 0 pages.
		int countPage = emotions.size() / PAGE_SIZE;
		this.pages = new View[(emotions.size() % PAGE_SIZE) > 0 ? countPage + 1
				: countPage];// 所以键值的总页数
		this.emotionList = new ArrayList<EmotionItem>();
		for (String key : emotions.keySet()) {
			emotionList.add(emotions.get(key));
		}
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
		container.removeView(pages[position]);
	}

	public View createPage(ViewGroup container, int position) {

		if (pages[position] == null) {
			GridView grid = new GridView(context);
			grid.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			grid.setNumColumns(4);
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));

			grid.setOnItemClickListener(itemClickListener);
			// For page 2 of 19 items, the start is 16 and the end of 23 is clamped to 18. The
			// slice then holds items 16 to 18, and offset 16 lets getItem report indices across
			// the whole package.
			int startIndex = position * PAGE_SIZE;
			int endIndex = startIndex + PAGE_SIZE - 1;
			if (endIndex >= emotions.size()) {
				endIndex = emotions.size() - 1;
			}
			ArrayList<EmotionItem> pageItems = new ArrayList<EmotionItem>();
			// The bounds are inclusive, so a full page copies exactly PAGE_SIZE items.
			for (int i = startIndex; i <= endIndex; i++) {
				pageItems.add(emotionList.get(i));
			}
			grid.setAdapter(new ExtraEmotionGridAdapter(startIndex, pageItems));
			pages[position] = grid;
		}

		container.addView(pages[position]);
		return pages[position];
	}
}
