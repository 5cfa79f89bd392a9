/*
 * Attached to every gallery page: a single tap on the image finishes the gallery activity, whose
 * finish() puts the saved count in the result.
 */
package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.xuetuan.widget.fresco.OnViewTapListener;

class GalleryViewTapListener implements OnViewTapListener {
    final MCGalleryActivity.GalleryPagerAdapter adapter;

    GalleryViewTapListener(MCGalleryActivity.GalleryPagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.getActivity().finish();
    }
}
