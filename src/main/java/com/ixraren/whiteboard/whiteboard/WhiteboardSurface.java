package com.ixraren.whiteboard.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixraren.whiteboard.whiteboard.bean.CourseDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Board that records finger strokes in draw mode and plays a recorded CourseDetail back, scaled,
 * in step with the time since play started. State: 0 stopped, 1 playing, 2 paused.
 */
public class WhiteboardSurface extends View {
	private int state;
	private boolean drawMode;
	private File dataSaveFolder;
	private File sourceDataDir;
	private CourseDetail detail;
	private double scale = 1;
	/** Uptime at which the recording, or the playback, started. */
	private long startTime;
	/** Playback time in ms where a paused or stopped board stands. */
	private long position;
	private MediaPlayer player;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WhiteboardSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public int getState() {
		return state;
	}

	public void setDrawMode(boolean drawMode) {
		// Draw mode starts a new recording, timed from now.
		this.drawMode = drawMode;
		if (drawMode) {
			detail = new CourseDetail();
			startTime = SystemClock.uptimeMillis();
		}
	}

	public void setDataSaveFolder(File folder) {
		dataSaveFolder = folder;
	}

	public File getDataSaveFolder() {
		return dataSaveFolder;
	}

	public void setSourceDataDir(File dir) {
		sourceDataDir = dir;
	}

	/**
	 * Plays detail from its start, drawn at scale. With playAudio the record's audio plays too;
	 * the chat screens pass false because their own player plays the record's audio.
	 */
	public void play(CourseDetail detail, boolean playAudio, double scale) {
		this.detail = detail;
		this.scale = scale;
		position = 0;
		startTime = SystemClock.uptimeMillis();
		state = 1;
		if (playAudio) {
			player = new MediaPlayer();
			try {
				player.setDataSource(new File(sourceDataDir, detail.audio).getPath());
				player.prepare();
				player.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		invalidate();
	}

	public void pause() {
		position = elapsed();
		state = 2;
		if (player != null) {
			player.pause();
		}
	}

	public void stop() {
		position = elapsed();
		state = 0;
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Stops and clears the board.
	 */
	public void reset() {
		stop();
		detail = null;
		position = 0;
		invalidate();
	}

	/**
	 * Writes the strokes drawn so far, the board size and the recording length to the data save
	 * folder; audio names the audio file recorded alongside.
	 */
	public void save(String audio) throws IOException {
		detail.screenWidth = getWidth();
		detail.screenHeight = getHeight();
		detail.duration = SystemClock.uptimeMillis() - startTime;
		detail.audio = audio;
		OutputStream out = new FileOutputStream(new File(dataSaveFolder, CourseDetail.FILE_NAME));
		try {
			JSON.writeJSONString(out, detail);
		} finally {
			out.close();
		}
	}

	private long elapsed() {
		return state == 1 ? SystemClock.uptimeMillis() - startTime : position;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!drawMode) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			detail.strokes.add(new float[0]);
		}
		int last = detail.strokes.size() - 1;
		float[] stroke = detail.strokes.get(last);
		float[] longer = Arrays.copyOf(stroke, stroke.length + 3);
		longer[stroke.length] = SystemClock.uptimeMillis() - startTime;
		longer[stroke.length + 1] = event.getX();
		longer[stroke.length + 2] = event.getY();
		detail.strokes.set(last, longer);
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		if (detail == null) {
			return;
		}
		// While recording every stroke shows; in playback only the points recorded up to now.
		long time = drawMode ? Long.MAX_VALUE : elapsed();
		canvas.save();
		canvas.scale((float) scale, (float) scale);
		for (float[] stroke : detail.strokes) {
			Path path = new Path();
			for (int i = 0; i + 2 < stroke.length && stroke[i] <= time; i += 3) {
				if (i == 0) {
					path.moveTo(stroke[1], stroke[2]);
				} else {
					path.lineTo(stroke[i + 1], stroke[i + 2]);
				}
			}
			canvas.drawPath(path, paint);
		}
		canvas.restore();
		if (state == 1) {
			if (time >= detail.duration) {
				stop();
			} else {
				postInvalidateOnAnimation();
			}
		}
	}
}
