package com.ixraren.xuetuan.widget.self;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's image view in layouts; images load into it through Fresco.
 */
public class TupoImageView extends SimpleDraweeView {

	public TupoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
