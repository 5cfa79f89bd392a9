/*
 * A base adapter for lists and grids over a list it holds by reference. getView gets a recycled or
 * newly inflated ViewHolder, using the layout id the subclass gives for the position, and the
 * subclass's bindView then fills it. Changes to the list show after notifyDataSetChanged.
 */
package com.ixraren.microclass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * @Description: ListView 和 gridview view 基类
 */

public abstract class ItemViewAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> items;

    public ItemViewAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // A position past the end gives null instead of throwing; bindView must accept a null
        // item.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout id matters only when convertView is null and a new row is inflated.
        ViewHolder holder = ViewHolder.get(convertView, parent, getItemLayoutId(position));
        // Positions past the end bind a null item rather than throwing.
        T item = position < items.size() ? items.get(position) : null;
        bindView(holder, item, position);
        return holder.getItemView();
    }

    public abstract int getItemLayoutId(int position);

    public abstract void bindView(ViewHolder holder, T item, int position);

    public List<T> getItems() {
        return items;
    }
}
