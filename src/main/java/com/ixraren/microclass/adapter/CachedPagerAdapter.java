package com.ixraren.microclass.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Views are cached per position and never evicted, so each page is built once and reused.
 */
public abstract class CachedPagerAdapter<T> extends PagerAdapter {

    protected List<T> items;
    private SparseArray<View> viewCache;

    public CachedPagerAdapter(List<T> items) {
        super();
        this.items = items;
        // The list must be non-null here, since its size sizes the cache.
        viewCache = new SparseArray<View>(items.size());
    }

    public abstract View createView(int position, T item);

    // page count
    @Override
    public int getCount() {
        return items.size();
    }

    // whether the page view belongs to the given key object
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // creates the page, reusing a cached view when present
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached view keyed by position is reused even if the item at that position has since
        // changed.
        View view = viewCache.get(position);
        if (view == null) {
            view = createView(position, items.get(position));
            viewCache.put(position, view);
        }
        container.addView(view);
        return view;
    }

    // removes the page view from the container
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays cached for the next visit.
        container.removeView(viewCache.get(position));
    }

    public T getItemAt(int position) {
        return items.get(position);
    }
}
