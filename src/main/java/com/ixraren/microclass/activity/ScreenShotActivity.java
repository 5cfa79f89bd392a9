/*
 * Captures the whiteboard into a course's storage. init stamps a new recordId from the current
 * time, and save hands the work to ScreenShotTask, which runs the base save on a worker thread
 * through doSave. The task returns the path and recordId as the result. Folders come from the
 * course_id intent extra and recordId.
 */
package com.ixraren.microclass.activity;

import android.app.Activity;
import android.widget.ImageView;

import com.ixraren.basewhiteboard.activity.BaseScreenShotActivity;
import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.course.CourseStorage;

import java.io.File;

public class ScreenShotActivity extends BaseScreenShotActivity {
	String recordId;

	@Override
	protected void init() {
		// Set before super.init so getSaveFolder already has a record folder name if the base
		// class asks during init.
		recordId = String.valueOf(System.currentTimeMillis());
		super.init();
	}

	@Override
	protected void initViews() {
		super.initViews();
		((ImageView) findViewById(AppResources.id.save)).setImageResource(AppResources.drawable.icon_ok);
	}

	@Override
	protected String save(boolean callback) {
		// The real save and the result happen later in ScreenShotTask, so no path is available to
		// return here.
		new ScreenShotTask(this).execute();
		return null;
	}

	// Runs the base class's save; used by the background task
	String doSave(boolean callback) {
		return super.save(callback);
	}

	@Override
	protected void exit() {
		// Leaving without saving reports RESULT_CANCELED to the caller.
		setResult(Activity.RESULT_CANCELED);
		super.exit();
	}

	@Override
	protected File getScreenShotFile() {
		return CourseStorage.getOrCreateFile(whiteBoard.getDataSaveFolder(),
				"screenShot.jpg");
	}

	@Override
	protected File getSaveFolder() {
		return CourseStorage.getCourseDataDir(
				getIntent().getStringExtra("course_id"),
				recordId);
	}

	@Override
	protected File getTempFolder() {
		return CourseStorage.getTempDir(getIntent().getStringExtra(
				"course_id"));
	}
}
