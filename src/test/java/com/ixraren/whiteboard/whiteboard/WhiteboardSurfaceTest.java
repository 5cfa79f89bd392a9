/*
 * Tests WhiteboardSurface with native graphics, so draw calls reach real bitmap pixels. The state
 * number is checked through play, pause and stop. A one-stroke record is played back at a scale
 * factor, and a stroke is drawn with touch events in draw mode. Each test builds its own surface
 * with no attribute set.
 */
package com.ixraren.whiteboard.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixraren.whiteboard.whiteboard.bean.CourseDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// The whiteboard reads no app state, so a bare Application runs it.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardSurfaceTest {

	/**
	 * A 100 by 50 record with a duration of 10000 holding one stroke: the line from (10, 10) to
	 * (90, 10), as the scale test reads it.
	 */
	private static CourseDetail lineAtY10() {
		CourseDetail detail = new CourseDetail();
		detail.screenWidth = 100;
		detail.screenHeight = 50;
		detail.duration = 10000;
		detail.strokes.add(new float[] { 0, 10, 10, 0, 90, 10 });
		return detail;
	}

	@Test
	public void playPauseStopGoThroughStates1To2To0() {
		WhiteboardSurface surface = new WhiteboardSurface(RuntimeEnvironment.getApplication(), null);
		// A new surface starts in state 0, the same state stop returns to.
		assertEquals(0, surface.getState());
		surface.play(lineAtY10(), false, 1);
		assertEquals(1, surface.getState());
		surface.pause();
		assertEquals(2, surface.getState());
		surface.stop();
		assertEquals(0, surface.getState());
	}

	@Test
	public void playDrawsTheRecordAtTheGivenScale() {
		WhiteboardSurface surface = new WhiteboardSurface(RuntimeEnvironment.getApplication(), null);
		surface.layout(0, 0, 200, 100);
		// Scale 2.0 maps the 100 by 50 record onto the 200 by 100 layout. x 10..90 becomes
		// 20..180, and y 10 becomes 20, so (170, 20) lies on the drawn line.
		surface.play(lineAtY10(), false, 2.0);
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		surface.draw(new Canvas(bitmap));
		// The line recorded at y = 10 from x = 10 to 90 is drawn at y = 20 from x = 20 to 180.
		assertNotEquals(Color.WHITE, bitmap.getPixel(170, 20));
		// (50, 10) is where the unscaled line would run, so it staying white shows the scale was
		// applied.
		assertEquals(Color.WHITE, bitmap.getPixel(50, 10));
	}

	@Test
	public void drawModeRecordsFingerStrokes() throws Exception {
		WhiteboardSurface surface = new WhiteboardSurface(RuntimeEnvironment.getApplication(), null);
		surface.setDrawMode(true);
		// Down at (10, 10), then a move to (90, 10) with the same time stamp. No ACTION_UP is
		// sent, yet the stroke must already show.
		long t = SystemClock.uptimeMillis();
		surface.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		surface.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 90, 10, 0));
		Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		// Layout comes after the touches but before draw, so the view has its 100 by 50 size when
		// it paints.
		surface.layout(0, 0, 100, 50);
		surface.draw(new Canvas(bitmap));
		// (50, 10) is midway along the finger's path.
		assertNotEquals(Color.WHITE, bitmap.getPixel(50, 10));
	}
}
