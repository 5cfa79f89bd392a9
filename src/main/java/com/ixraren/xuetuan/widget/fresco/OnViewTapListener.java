package com.ixraren.xuetuan.widget.fresco;

import android.view.View;

/**
 * A single tap on a ZoomableImageView, at (x, y) in the view.
 */
public interface OnViewTapListener {

	void onViewTap(View view, float x, float y);
}
