/*
 * Checks what WhiteboardLoader sends for a folder written by WhiteboardSurface.save and for an
 * empty folder. load posts the loader's result to a main-looper Handler, whose callback copies
 * msg.what and the "extras" Parcelable into fields and sets received. McSteps.until then waits for
 * that flag. Both tests expect message 2, carrying either a CourseDetail or null.
 */
package com.ixraren.whiteboard.whiteboard.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;

import com.ixraren.microclass.McSteps;
import com.ixraren.whiteboard.whiteboard.WhiteboardSurface;
import com.ixraren.whiteboard.whiteboard.bean.CourseDetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

// The whiteboard reads no app state, so a bare Application runs it.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WhiteboardLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The handler callback writes these three fields and the test reads them after until returns.
	 * received is the flag that is polled.
	 */
	private int what;
	private Parcelable extras;
	private boolean received;

	private void load(File folder) throws InterruptedException {
		Handler handler = new Handler(Looper.getMainLooper(), msg -> {
			what = msg.what;
			extras = msg.getData().getParcelable("extras");
			received = true;
			return true;
		});
		WhiteboardLoader.create(folder).setHandler(handler).start();
		McSteps.until(() -> received);
	}

	@Test
	public void sendsTheSavedCourseDetailAsMessage2() throws Exception {
		File folder = tmp.newFolder();
		WhiteboardSurface surface = new WhiteboardSurface(RuntimeEnvironment.getApplication(), null);
		surface.layout(0, 0, 300, 200);
		surface.setDataSaveFolder(folder);
		surface.setDrawMode(true);
		surface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		// A single ACTION_DOWN at (10, 20) on the 300 by 300 surface is enough for one stroke.
		// save records the layout size and the given audio name with it.
		surface.save("audio.amr");

		load(folder);
		assertEquals(2, what);
		CourseDetail detail = (CourseDetail) extras;
		assertEquals(300, detail.screenWidth);
		assertEquals(200, detail.screenHeight);
		assertEquals("audio.amr", detail.audio);
		// Index 2 of the first stroke holds 20, the y the finger went down at.
		assertEquals(20f, detail.strokes.get(0)[2], 0f);
	}

	@Test
	public void sendsNullForAFolderWithoutData() throws Exception {
		// A fresh, empty folder still yields message 2, just with no extras.
		load(tmp.newFolder());
		assertEquals(2, what);
		assertNull(extras);
	}
}
