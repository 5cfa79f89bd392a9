/*
 * Upload progress dialog: show() builds the content view and resets the count, setTotal sets the
 * maximum, and increment adds finished steps. Each change refreshes the bar, an integer percentage
 * and a "done/total" label.
 */
package com.ixraren.microclass.b;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraren.microclass.AppResources;

public class UploadProgressDialog extends AlertDialog {

	private ProgressBar progressBar;
	private TextView percentText;
	private TextView countText;
	private int max;
	private int progress;

	public UploadProgressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public UploadProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public UploadProgressDialog(Context context) {
		super(context);
	}

	/**
	 * setTotal and increment need show() first, because the views are only looked up in initViews.
	 * The max field is not reset here.
	 */
	@Override
	public void show() {
		super.show();
		initViews();
		progress = 0;
	}

	private void initViews() {
		Window window = getWindow();
		window.setContentView(AppResources.layout.dialog_upload_progress);
		progressBar = (ProgressBar) findViewById(AppResources.id.progressBar);
		percentText = (TextView) findViewById(AppResources.id.progress_percent);
		countText = (TextView) findViewById(AppResources.id.progress_count);
	}

	public void setTotal(int total) {
		max = total;
		progressBar.setMax(max);
		refresh();
	}

	public void increment(int step) {
		progress += step;
		refresh();
	}

	private void refresh() {
		progressBar.setProgress(progress);
		// Integer math, so 3 of 7 gives 300/7 = 42%. The total must be non-zero because the
		// percentage divides by max, and progress is never clamped to it.
		percentText.setText((progress * 100 / max) + "%");
		countText.setText(progress + "/" + max);
	}
}
