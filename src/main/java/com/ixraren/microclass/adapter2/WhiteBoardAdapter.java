/*
 * Whiteboard pager adapter. Each board's image comes either from its bg_img URL or, when img_name
 * is set, from the course's local storage. Page views are inflated once and cached in pageViews.
 * imageUrls, built in loadImageUrls, has one entry per board in the same order, so a page position
 * is also a gallery index. The position equal to pageViews.length is given to createLastPage
 * instead of a board.
 */
package com.ixraren.microclass.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.microclass.image.MicroClassImageLoader;
import com.ixraren.xuetuan.adapter.WhiteboardPagerAdapter;
import com.ixraren.xuetuan.bean.BoardBean;

import java.util.ArrayList;

public class WhiteBoardAdapter extends WhiteboardPagerAdapter {

	public WhiteBoardAdapter(Context context) {
		super(context);
		imageLoader = MicroClassImageLoader.getInstance();
	}

	@Override
	protected void loadImageUrls(ArrayList<? extends BoardBean.BoardItem> showcaseItems) {
		// Builds a new list on each call, one entry per item in order, casting every item to
		// MCWhiteBoard.
		imageUrls = new ArrayList<String>();
		for (int i = 0; i < showcaseItems.size(); i++) {
			MCWhiteBoard mcWhiteBoard = (MCWhiteBoard) showcaseItems.get(i);
			if (TextUtils.isEmpty(mcWhiteBoard.img_name)) {
				imageUrls.add(mcWhiteBoard.bg_img);
			} else {
				imageUrls.add(CourseStorage.getCourseFilePath(mcWhiteBoard.courseid, mcWhiteBoard.bg_img, mcWhiteBoard.img_name));
			}
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (position == pageViews.length) {
			return createLastPage(container, position);
		} else {
			MCWhiteBoard board = (MCWhiteBoard) showcaseItems.get(position);
			// An empty img_name marks a background-only board; that flag picks the overlay, the
			// loader call and the click target.
			boolean isBackground = TextUtils.isEmpty(board.img_name);
			// The overlay and play-icon visibility are set only when the page is first inflated. A
			// cached page keeps whatever was set for its board then.
			if (pageViews[position] == null) {
				pageViews[position] = LayoutInflater.from(context).inflate(AppResources.layout.layout_whiteboard_item, null);
				int vis = isBackground ? View.VISIBLE : View.GONE;
				pageViews[position].findViewById(AppResources.id.alpha_view).setVisibility(vis);
				pageViews[position].findViewById(AppResources.id.ic_play).setVisibility(vis);
			}
			container.addView(pageViews[position]);
			if (isBackground) {
				((MicroClassImageLoader) imageLoader).loadImage(board.bg_img, (ImageView) pageViews[position].findViewById(AppResources.id.image));
			} else {
				((MicroClassImageLoader) imageLoader).loadImageWithFallback(
						board.courseid, board.bg_img, board.img_name, (ImageView) pageViews[position].findViewById(AppResources.id.image));
			}
			// A click listener is installed only in display modes 1 and 2. A new listener is
			// created on each instantiation, replacing any earlier one.
			switch (displayMode) {
			case 1:
			case 2: {
				pageViews[position].setOnClickListener(new WhiteBoardClickListener(this, isBackground, board, position));
				break;
			}
			}
			return pageViews[position];
		}
	}

}
