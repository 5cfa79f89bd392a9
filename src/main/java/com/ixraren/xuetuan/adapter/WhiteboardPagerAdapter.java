/*
 * Pages a set of board items, each shown as its background image, which may be followed by one
 * extra page of recommended groups and courses. setData replaces the items and course groups,
 * resizes the page cache, rebuilds imageUrls from each item's bg_img and notifies the pager. reset
 * does the same with empty lists and keeps the current display mode. Board pages are inflated once
 * and cached in pageViews, while the last page is inflated anew each time the pager asks for it.
 * setPrimaryItem records the page on screen for getCurrentView.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.bean.BoardBean;
import com.ixraren.xuetuan.bean.RecommendBean.CourseGroup;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.share.ResourceUtil;

import java.util.ArrayList;

public class WhiteboardPagerAdapter extends PagerAdapter {

	public ArrayList<BoardBean.BoardItem> showcaseItems;
	/**
	 * Starts as an empty array so getCount works before setData is first called.
	 */
	protected View[] pageViews = new View[0];

	/**
	 * Mode 1 makes board pages open the gallery when tapped; in other modes createPageView sets no
	 * listener.
	 */
	protected int displayMode = 1;

	public Context context;
	protected ImageLoader imageLoader;
	public ArrayList<String> imageUrls;

	protected ArrayList<CourseGroup> courseGroups;
	protected View currentView;

	public WhiteboardPagerAdapter(Context context) {
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
	}

	public void reset() {
		setData(new ArrayList<BoardBean.BoardItem>(),new ArrayList<CourseGroup>(), displayMode);
	}

	public void setData(ArrayList<BoardBean.BoardItem> showcaseItems, ArrayList<CourseGroup> courseGroups, int displayMode) {
		this.showcaseItems = showcaseItems;
		this.courseGroups = courseGroups;
		this.displayMode = displayMode;
		
		// A new array drops every cached board view, so board pages are inflated again after new
		// data.
		this.pageViews = new View[showcaseItems.size()];
		loadImageUrls(showcaseItems);
		notifyDataSetChanged();
	}

	protected void loadImageUrls(ArrayList<? extends BoardBean.BoardItem> items) {
		this.imageUrls = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			imageUrls.add(items.get(i).bg_img);
		}
	}

	public ArrayList<String> getImageUrls() {
		return this.imageUrls;
	}

	/**
	 * The extra page needs more than one group because createLastPage reads groups 0 and 1; with
	 * exactly one group only the boards are paged.
	 */
	@Override
	public int getCount() {
		// The page of recommended groups follows the boards when there are groups for it.
		return courseGroups != null && courseGroups.size() > 1 ? pageViews.length + 1 : pageViews.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The last page is not in pageViews, so it is removed as the object given.
		if (position < pageViews.length) {
			container.removeView(pageViews[position]);
		} else {
			container.removeView((View) object);
		}
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The position just past the boards is the last page, counted when there are groups.
		if (position == pageViews.length) {
			return createLastPage(container, position);
		} else {
			container.addView(createPageView(position));
			return pageViews[position];
		}
	}

	private View createPageView(int position) {
		// A cached view is reused, but the image is loaded again and, in mode 1, a new listener is
		// set each time the page is instantiated.
		if (pageViews[position] == null) {
			pageViews[position] = ResourceUtil.getInflater().inflate(
					AppResources.layout.layout_whiteboard_item, null);
		}
		imageLoader
				.loadImage(showcaseItems.get(position).bg_img, (ImageView) pageViews[position]
						.findViewById(AppResources.id.image));
		switch (displayMode) {
		case 1:
			pageViews[position]
					.setOnClickListener(new WhiteboardItemClickListener(this, position));
			break;
		default:
			break;
		}
		return pageViews[position];
	}

	protected View createLastPage(ViewGroup container, int position) {
		View lastPageView = ResourceUtil.getInflater().inflate(
				AppResources.layout.layout_whiteboard_item_last, container, false);
		container.addView(lastPageView);

		// Group 0 fills the group grid through RecommendXuetuanAdapter, and group 1 fills the
		// course grid through RecommendCourseAdapter.
		CourseGroup xuetuanGroup = courseGroups.get(0);
		((TextView) lastPageView.findViewById(AppResources.id.txt_xuetuan))
				.setText(xuetuanGroup.title);
		((GridView) lastPageView.findViewById(AppResources.id.grid_xuetuan))
				.setAdapter(new RecommendXuetuanAdapter(context, xuetuanGroup.items));

		CourseGroup courseGroup = courseGroups.get(1);
		((TextView) lastPageView.findViewById(AppResources.id.txt_jingpinke))
				.setText(courseGroup.title);
		((GridView) lastPageView.findViewById(AppResources.id.grid_course))
				.setAdapter(new RecommendCourseAdapter(context, courseGroup.items));
		return lastPageView;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The object is the view that instantiateItem returned for this position, for board pages
		// and the last page alike.
		currentView = (View) object;
		super.setPrimaryItem(container, position, object);
	}

	/**
	 * Null until the pager first calls setPrimaryItem.
	 */
	public View getCurrentView() {
		return currentView;
	}
}
