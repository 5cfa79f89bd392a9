package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixraren.xuetuan.image.ImageLoader;

import java.util.ArrayList;

/**
 * Endless image pager that cycles through a fixed set of ImageViews by position modulo their
 * count.
 */
public class ImagePagerAdapter extends PagerAdapter {

	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	private Context context;

	/**
	 * imageUrls must be non-empty, or the modulo in instantiateItem divides by zero.
	 */
	public ImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
		this.context = context;
		addImages(imageUrls);
		// The pager keeps three pages attached; with one or two images each page still gets its own
		// view, the images being added again.
		while (imageViews.size() > 0 && imageViews.size() < 3) {
			addImages(imageUrls);
		}
	}

	@Override
	public int getCount() {
		// This count lets the pager scroll almost without end, and positions wrap by modulo.
		return Integer.MAX_VALUE;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		// views stay attached to the pager
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		// The same ImageView is reused for every position with the same remainder. Adding one that
		// is already attached throws, and that exception is ignored.
		try{
			((ViewPager) container).addView(imageViews.get(position % imageViews.size()), 0);
		}catch (Exception e) {
			// the view may already be attached to the pager
		}
		return imageViews.get(position % imageViews.size());
	}

	private void addImages(ArrayList<String> imageUrls) {
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView imageView = new ImageView(context);
			// The height is in pixels, as LayoutParams takes it. The width fills the parent.
			int height = 300;
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height));
			ImageLoader.getInstance().loadImage(
					imageUrls.get(i), imageView);

			imageViews.add(imageView);
		}
	}
}
