/*
 * Draws one stroke on WhiteboardActivity's surface with native graphics and confirms through
 * bt_name_right. The screen must then return RESULT_OK and finish, and the image decoded from
 * FileUtil.TEMP_IMAGE_PATH must show ink on the stroke and white off it.
 */
package com.ixraren.xuetuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.base.util.FileUtil;
import com.ixraren.microclass.R;
import com.ixraren.youcai.TestJiangHuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardActivityTest {

	@Test
	public void aDrawingIsSavedToTheImageFileTheCallerCropsAndReturnedOk() throws IOException {
		// With the old file removed, a decodable image afterwards can only come from this run's
		// save.
		new File(FileUtil.TEMP_IMAGE_PATH).delete();
		// As ChatInputView and RecordClassActivity_JH open it, for request 52.
		Activity activity = Robolectric.buildActivity(WhiteboardActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WhiteboardActivity.class)).setup().get();
		View board = activity.findViewById(R.id.whiteboard_surface);
		// Laid out by hand to 200 by 200, so touch coordinates land on the same pixels in the
		// saved bitmap.
		board.layout(0, 0, 200, 200);
		long t = SystemClock.uptimeMillis();
		// Down, move and up with rising times make one complete stroke from (20, 20) to (150,
		// 150).
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 150, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 150, 0));

		activity.findViewById(R.id.bt_name_right).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		// Read only after the confirm click, by which point the test expects the file to be fully
		// written.
		FileInputStream in = new FileInputStream(FileUtil.TEMP_IMAGE_PATH);
		Bitmap saved = BitmapFactory.decodeStream(in);
		in.close();
		assertNotNull(saved);
		// On the stroke from (20, 20) to (150, 150), and off it.
		assertNotEquals(Color.WHITE, saved.getPixel(85, 85));
		// (150, 30) is far from the diagonal stroke, so it must stay white.
		assertEquals(Color.WHITE, saved.getPixel(150, 30));
	}
}
