package com.ixraren.xuetuan.bean;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of one chat row, kept as the row view's tag. type is the item_type the row was inflated
 * for; child views are looked up once and cached.
 */
public class ChatViewHolder {

	public int type;
	private View itemView;
	private SparseArray<View> views = new SparseArray<View>();

	public ChatViewHolder(View itemView, int position, int type) {
		this.itemView = itemView;
		this.type = type;
	}

	public View findView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = itemView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}

	public TextView findTextView(int id) {
		return (TextView) findView(id);
	}

	public ImageView findImageView(int id) {
		return (ImageView) findView(id);
	}

	public void setText(int id, CharSequence text) {
		findTextView(id).setText(text);
	}

	public void setText(int id, int resId) {
		findTextView(id).setText(resId);
	}

	public void setVisibility(int id, int visibility) {
		findView(id).setVisibility(visibility);
	}

	public void setImageResource(int id, int resId) {
		findImageView(id).setImageResource(resId);
	}

	public void setBackgroundResource(int id, int resId) {
		findView(id).setBackgroundResource(resId);
	}

	public void setOnClickListener(int id, View.OnClickListener listener) {
		findView(id).setOnClickListener(listener);
	}

	public void setOnLongClickListener(int id, View.OnLongClickListener listener) {
		findView(id).setOnLongClickListener(listener);
	}

	/**
	 * The click listeners read the record back from the view's tag.
	 */
	public void setRecord(int id, ChatRecord record) {
		findView(id).setTag(record);
	}
}
