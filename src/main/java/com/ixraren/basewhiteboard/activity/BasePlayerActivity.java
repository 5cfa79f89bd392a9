/*
 * Shows a record full screen. init makes a non-drawing WhiteboardSurface the whole content view.
 * startPlay reads the folder for the intent's course_id on a loader thread, and handleMessage
 * plays the loaded CourseDetail with its audio. startPlay must run after init, because it uses
 * whiteBoard.
 */
package com.ixraren.basewhiteboard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixraren.whiteboard.whiteboard.WhiteboardSurface;
import com.ixraren.whiteboard.whiteboard.bean.CourseDetail;
import com.ixraren.whiteboard.whiteboard.loader.WhiteboardLoader;

import java.io.File;

/**
 * Plays the record named by the extra "course_id" full screen, with its audio.
 */
public abstract class BasePlayerActivity extends Activity implements Handler.Callback {
	protected WhiteboardSurface whiteBoard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	protected void init() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		whiteBoard = new WhiteboardSurface(this, null);
		whiteBoard.setDrawMode(false);
		whiteBoard.setDataSaveFolder(getPlaybackFolder());
		setContentView(whiteBoard);
	}

	public abstract String getRecordPath(String id);

	public abstract File getPlaybackFolder();

	protected void startPlay() {
		File source = new File(getRecordPath(getIntent().getStringExtra("course_id")));
		whiteBoard.setSourceDataDir(source);
		// new Handler(this) is bound to the calling thread's looper, so handleMessage runs there
		// and not on the loader thread.
		WhiteboardLoader.create(source).setHandler(new Handler(this)).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		CourseDetail detail = msg.getData().getParcelable("extras");
		// The loader sends null when the folder has no course.json or it could not be read;
		// nothing plays then.
		if (detail == null) {
			Toast.makeText(this, "课程数据不存在！", Toast.LENGTH_SHORT).show();
			return true;
		}
		// Fits the recorded board into the screen, keeping its aspect ratio.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Stops any earlier playback and releases its audio player before the new play.
		whiteBoard.reset();
		// Example: a 1280x720 record on a 1920x1200 screen gives min(1.5, 1.667) = 1.5.
		whiteBoard.play(detail, true, Math.min((double) dm.widthPixels / detail.screenWidth,
				(double) dm.heightPixels / detail.screenHeight));
		return true;
	}

	@Override
	protected void onDestroy() {
		whiteBoard.stop();
		super.onDestroy();
	}
}
