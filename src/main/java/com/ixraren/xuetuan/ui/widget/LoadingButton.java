package com.ixraren.xuetuan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose action runs a request; LoadingListener follows that request.
 */
public class LoadingButton extends Button {

	public interface LoadingListener {

		void onStart();

		void onFailure();

		void onSuccess();
	}

	public LoadingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
