/*
 * Attached to every gallery page; a long press opens the activity's save action sheet through the
 * adapter's activity reference.
 */
package com.ixraren.microclass.activity;

import android.view.View;

class GalleryLongClickListener implements View.OnLongClickListener {
    final MCGalleryActivity.GalleryPagerAdapter adapter;

    GalleryLongClickListener(MCGalleryActivity.GalleryPagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.getActivity().showActionSheet();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
