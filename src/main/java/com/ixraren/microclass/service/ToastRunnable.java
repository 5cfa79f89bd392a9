/*
 * When run, shows a toast with the given text and duration; it is posted to a main-looper handler
 * so the toast is made on the main thread even when the caller is a worker thread.
 */
package com.ixraren.microclass.service;

import android.content.Context;
import android.widget.Toast;

//在主线程显示Toast
class ToastRunnable implements Runnable {
	private final Context context;
	private final CharSequence text;
	private final int duration;
	final UploadClassService service;

	ToastRunnable(UploadClassService uploadClassService, Context context, CharSequence text, int duration) {
		service = uploadClassService;

		this.context = context;
		this.text = text;
		this.duration = duration;
	}

	@Override
	public void run() {
		Toast.makeText(context, text, duration).show();
	}
}
