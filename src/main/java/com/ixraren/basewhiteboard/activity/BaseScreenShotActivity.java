/*
 * Records a lesson. init shows the layout, makes whiteBoard a drawing board that saves into
 * getSaveFolder, and starts the microphone writing AMR audio into the temp folder. The save button
 * calls save(true). save stops the recorder, moves the audio into the board's save folder, writes
 * the board data and a JPEG screenshot, and builds the descriptor from the folder's file names.
 * Back calls exit, which stops recording and closes without saving. stopRecording nulls the
 * recorder, so a second call does nothing.
 */
package com.ixraren.basewhiteboard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixraren.whiteboard.whiteboard.WhiteboardSurface;
import com.ixraren.youcai.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records a board: the user draws on whiteBoard while the microphone records into the temp
 * folder. save() puts the board data, the audio and a screenshot into the save folder and returns
 * their JSON descriptor: {"audio":[{"source":file}],"files":{file:""},"snapshot":{shot:""}}.
 */
public abstract class BaseScreenShotActivity extends Activity implements View.OnClickListener {
	private static final String AUDIO = "audio.amr";
	protected WhiteboardSurface whiteBoard;
	private MediaRecorder recorder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	protected void init() {
		setContentView(R.layout.basewhiteboard_screenshot);
		// initViews has to come first, because it is what assigns whiteBoard.
		initViews();
		whiteBoard.setDataSaveFolder(getSaveFolder());
		// Draw mode starts a new CourseDetail timed from now, just before the audio starts, so
		// stroke times and audio begin at nearly the same moment.
		whiteBoard.setDrawMode(true);
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(new File(getTempFolder(), AUDIO).getPath());
		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
		recorder.start();
	}

	protected void initViews() {
		whiteBoard = (WhiteboardSurface) findViewById(R.id.whiteboard_surface);
		findViewById(R.id.save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		save(true);
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	/**
	 * Returns the descriptor, or null when writing failed. With callback the descriptor goes back
	 * as RESULT_OK with extra "data" and the screen closes.
	 */
	protected String save(boolean callback) {
		stopRecording();
		File folder = whiteBoard.getDataSaveFolder();
		// The audio is moved before whiteBoard.save and folder.list run, so the descriptor's file
		// list includes audio.amr.
		new File(getTempFolder(), AUDIO).renameTo(new File(folder, AUDIO));
		File shot = getScreenShotFile();
		try {
			whiteBoard.save(AUDIO);
			Bitmap bitmap = Bitmap.createBitmap(whiteBoard.getWidth(), whiteBoard.getHeight(), Bitmap.Config.ARGB_8888);
			whiteBoard.draw(new Canvas(bitmap));
			OutputStream out = new FileOutputStream(shot);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// By this point recording has already stopped, and the screen stays open without a
			// result.
			return null;
		}
		JSONObject source = new JSONObject();
		source.put("source", AUDIO);
		JSONArray audio = new JSONArray();
		audio.add(source);
		JSONObject files = new JSONObject();
		// Every name in the save folder is listed, including audio.amr and the course.json written
		// by whiteBoard.save.
		for (String name : folder.list()) {
			files.put(name, "");
		}
		JSONObject snapshot = new JSONObject();
		snapshot.put(shot.getName(), "");
		JSONObject data = new JSONObject();
		data.put("audio", audio);
		data.put("files", files);
		data.put("snapshot", snapshot);
		String result = data.toJSONString();
		// With callback false the caller gets the descriptor and the screen stays open.
		if (callback) {
			setResult(RESULT_OK, new Intent().putExtra("data", result));
			finish();
		}
		return result;
	}

	protected void exit() {
		stopRecording();
		finish();
	}

	private void stopRecording() {
		if (recorder != null) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}

	protected abstract File getScreenShotFile();

	protected abstract File getSaveFolder();

	protected abstract File getTempFolder();
}
