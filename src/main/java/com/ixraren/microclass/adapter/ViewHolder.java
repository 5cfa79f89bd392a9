/*
 * A per-row holder that attaches itself to its row view through the view tag, so a recycled
 * convertView gives back the same holder together with its cache of child views. Every setter
 * finds the child once through findViewCached and returns the holder, so calls chain, as in
 * holder.setText(a, s).setVisible(b, false).
 */
package com.ixraren.microclass.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description: 万能viewHolder
 */
public class ViewHolder {

    /**
     * Child views keyed by id. An id with no matching child stores null, so that child is searched
     * for again on each lookup.
     */
    private SparseArray<View> views;
    private View itemView;

    private ViewHolder(View itemView) {
        views = new SparseArray<View>();
        this.itemView = itemView;
        // get() recovers the holder from this tag, so any other code that replaces the row view's
        // tag breaks recycling for that row.
        itemView.setTag(this);
    }

    /**
     * A null convertView is inflated without being attached to the parent, as AdapterView
     * requires; otherwise the holder stored in its tag is returned.
     */
    public static ViewHolder get(View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new ViewHolder(convertView);
        } else {
            return (ViewHolder) convertView.getTag();
        }
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * The result type is inferred at the call site, so asking for the wrong view class throws
     * ClassCastException there.
     */
    public <T extends View> T findView(int id) {
        return findViewCached(id);
    }

    public ViewHolder setVisible(int id, boolean visible) {
        // Hiding uses GONE rather than INVISIBLE, so the view also gives up its space in the
        // layout.
        return setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public ViewHolder setVisibility(int id, int visibility) {
        findView(id).setVisibility(visibility);
        return this;
    }

    public ViewHolder setBackgroundColor(int id, int color) {
        findView(id).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundResource(int id, int resId) {
        findView(id).setBackgroundResource(resId);
        return this;
    }


    public ViewHolder setAlpha(int id, float value) {
        findView(id).setAlpha(value);
        return this;
    }

    public ViewHolder setText(int id, CharSequence value) {
        ((TextView) findView(id)).setText(value);
        return this;
    }

    public ViewHolder setTextAndColor(int id, CharSequence value, int color) {
        TextView tv = findView(id);
        tv.setText(value);
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorAndSize(int id, CharSequence value, int color, float fontSize) {
        TextView tv = findView(id);
        tv.setText(value);
        tv.setTextColor(color);
        tv.setTextSize(fontSize);
        return this;
    }

    public ViewHolder setTextColorRes(int id, int colorResId) {
        Context context = itemView.getContext();
        // The color resource is resolved through the row view's context.
        return setTextColor(id, context.getResources().getColor(colorResId));
    }

    public ViewHolder setTextColor(int id, int color) {
        ((TextView) findView(id)).setTextColor(color);
        return this;
    }

    public ViewHolder setTextSize(int id, float textSize) {
        ((TextView) findView(id)).setTextSize(textSize);
        return this;
    }

    public ViewHolder setImageResource(int id, int imgResId) {
        ((ImageView) findView(id)).setImageResource(imgResId);
        return this;
    }

    public ViewHolder setImageDrawable(int id, Drawable drawable) {
        ((ImageView) findView(id)).setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setImageBitmap(int id, Bitmap bitmap) {
        ((ImageView) findView(id)).setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setTypeface(int id, Typeface typeface) {
        TextView textView = (TextView) findViewCached(id);
        textView.setTypeface(typeface);
        // The subpixel flag is ORed in, so the paint flags already set on the TextView are kept.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public ViewHolder setTag(int id, Object tag) {
        findView(id).setTag(tag);
        return this;
    }

    public ViewHolder setTagWithKey(int id, int key, Object tag) {
        // View.setTag(int, Object) requires the key to be an id resource and throws
        // IllegalArgumentException otherwise.
        findView(id).setTag(key, tag);
        return this;
    }

    public ViewHolder setChecked(int id, boolean checked) {
        ((Checkable) findViewCached(id)).setChecked(checked);
        return this;
    }

    public ViewHolder setSelected(int id, boolean selected) {
        findView(id).setSelected(selected);
        return this;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewCached(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
