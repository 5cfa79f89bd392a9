package com.ixraren.xuetuan.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.base.util.ScreenMetrics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixraren.xuetuan.image.ImageLoader;

import java.util.ArrayList;

/**
 * The album's grid: the image paths of the open folder and the ones picked so far, which show
 * dimmed. Mode 0 picks several, mode 1 one.
 */
public class AlbumHelper extends BaseAdapter {
	/**
	 * Paths of the open folder; getCount, getItem and getView all index into it.
	 */
	final ArrayList<String> images = new ArrayList<String>();
	final ArrayList<String> selected = new ArrayList<String>();
	int mode;
	private final Context context;

	AlbumHelper(Context context) {
		this.context = context;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	void toggle(int position) {
		String path = images.get(position);
		// remove returns false when the path was not picked, so one call both picks and unpicks.
		// Picks are kept by path, so an image stays picked when its folder is opened again.
		if (!selected.remove(path)) {
			selected.add(path);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled view; only a new view needs its size set.
		SimpleDraweeView view = (SimpleDraweeView) convertView;
		if (view == null) {
			view = new SimpleDraweeView(context);
			// Three to a row, square.
			view.setLayoutParams(new AbsListView.LayoutParams(ScreenMetrics.width / 3, ScreenMetrics.width / 3));
		}
		String path = images.get(position);
		ImageLoader.getInstance().loadImage("file://", path, view);
		// Alpha is set on every call, because a reused view may come from a picked row.
		view.setAlpha(selected.contains(path) ? 0.5f : 1f);
		return view;
	}
}
