/*
 * Saves the screenshot on a background thread through the activity's doSave. Back on the main
 * thread it finishes the activity with RESULT_OK, putting the saved path under data and the
 * recordId under record_id.
 */
package com.ixraren.microclass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

class ScreenShotTask extends AsyncTask<Void, Void, String> {
	final ScreenShotActivity activity;

	ScreenShotTask(ScreenShotActivity screenShotActivity) {
		this.activity = screenShotActivity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return saveScreenShot(params);
	}

	@Override
	protected void onPostExecute(String filepath) {
		finishWithResult(filepath);
	}

	protected String saveScreenShot(Void... params) {
		// Passes false as the callback flag to the base save.
		return activity.doSave(false);
	}

	protected void finishWithResult(String relativeFilePath) {
		Intent intent = new Intent();
		intent.putExtra("data", relativeFilePath);
		intent.putExtra("record_id", activity.recordId);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
