/*
 * Drives AlbumActivity, and the JHAlbumSelectorActivity and MicroClassActivity screens built on
 * it, over the Media provider. setUp writes two empty images with different modification times and
 * a text file into a DCIM folder under the cache dir. It then registers Media under authority
 * "media", listing only the two image paths. Each test waits for the folder scan, opens the single
 * folder found and picks images. Several picks come back as result 2 with an image_urls list. A
 * single pick comes back as result 1 with one image_url.
 */
package com.ixraren.xuetuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AdapterView;

import com.ixraren.microclass.McSteps;
import com.ixraren.microclass.R;
import com.ixraren.microclass.TestMicroClassApp;
import com.ixraren.microclass.activity.MicroClassActivity;
import com.ixraren.youcai.TestJiangHuApp;
import com.ixraren.youcai.activity.JHAlbumSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class AlbumActivityTest {

	/** The device's image store: the paths it lists. */
	public static class Media extends ContentProvider {
		/**
		 * Static, so the provider instance Robolectric creates sees the array setUp assigns; it
		 * must be set before buildContentProvider.
		 */
		static String[] paths = new String[0];

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query, whatever its uri, selection or order, gets the same one-column DATA
			// cursor in array order, older first. The newest-first order the tests see therefore
			// comes from the activity.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private String older;
	private String newer;

	@Before
	public void setUp() throws IOException {
		// Under the cache dir so that the listed paths are real files; mkdirs' result is not
		// needed when the folder already exists.
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
		dir.mkdirs();
		// Modification times of 1.0e12 and 1.2e12 ms make b.jpg the newer file, which decides the
		// grid order.
		older = image(dir, "a.png", 1000000000000L);
		newer = image(dir, "b.jpg", 1200000000000L);
		// A non-image file in the same folder, which the image grid must leave out.
		new FileOutputStream(new File(dir, "notes.txt")).close();
		Media.paths = new String[] { older, newer };
		// Authority "media" is the one the media store's content uris use, so the activity's image
		// query reaches this provider.
		Robolectric.buildContentProvider(Media.class).create("media");
	}

	private static String image(File dir, String name, long modified) throws IOException {
		File file = new File(dir, name);
		new FileOutputStream(file).close();
		file.setLastModified(modified);
		return file.getPath();
	}

	/** Waits for the scan, then opens the one folder it found. */
	private static void openFolder(AlbumActivity activity) throws InterruptedException {
		// Waits until dirPaths reads null, which this test takes as the sign that the scan has
		// finished.
		McSteps.until(() -> activity.dirPaths == null);
		AdapterView<?> folders = (AdapterView<?>) activity.findViewById(R.id.album_folders);
		// Both images share one DCIM folder, so exactly one folder row is expected.
		assertEquals(1, folders.getAdapter().getCount());
		folders.performItemClick(null, 0, 0);
	}

	@Test
	public void severalPickedImagesComeBackAsResult2() throws InterruptedException {
		// As ChatInputView opens it, for request 18.
		AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)).setup().get();
		openFolder(activity);
		AdapterView<?> images = (AdapterView<?>) activity.findViewById(R.id.album_images);
		// Newest first: b.jpg, then a.png; the text file is not an image.
		assertEquals(2, images.getAdapter().getCount());
		// Taps position 1 (a.png) before position 0 (b.jpg). The result must list them in tap
		// order: older, then newer.
		images.performItemClick(null, 1, 1);
		images.performItemClick(null, 0, 0);

		// Confirming through the title bar's right button is what sets the result and finishes the
		// screen here.
		activity.findViewById(R.id.bt_name_right).performClick();

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(2, shadow.getResultCode());
		// Compares full paths, so the list must hold exactly what the provider returned.
		assertEquals(Arrays.asList(older, newer), shadow.getResultIntent().getStringArrayListExtra("image_urls"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void oneTickedImageComesBackAsResult1ForTheCrop() throws InterruptedException {
		// As the youcai editor opens it, for request 18.
		AlbumActivity activity = Robolectric.buildActivity(JHAlbumSelectorActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), JHAlbumSelectorActivity.class)).setup().get();
		openFolder(activity);
		((AdapterView<?>) activity.findViewById(R.id.album_images)).performItemClick(null, 1, 1);

		// With one image ticked (position 1, a.png), confirming gives result 1 and a single
		// image_url rather than a list.
		activity.findViewById(R.id.bt_name_right).performClick();

		assertEquals(1, shadowOf(activity).getResultCode());
		assertEquals(older, shadowOf(activity).getResultIntent().getStringExtra("image_url"));
	}

	@Test
	@Category(TestMicroClassApp.class)
	public void inMicroClassModeOneTapReturnsThatImageAsResult1() throws InterruptedException {
		// As MCChatInputView opens it, for request 18.
		AlbumActivity activity = Robolectric.buildActivity(MicroClassActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MicroClassActivity.class)).setup().get();
		openFolder(activity);

		((AdapterView<?>) activity.findViewById(R.id.album_images)).performItemClick(null, 0, 0);

		// In this mode, one tap on position 0 (b.jpg, the newest) ends the screen without any
		// confirm click.
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(1, shadow.getResultCode());
		assertEquals(newer, shadow.getResultIntent().getStringExtra("image_url"));
		assertTrue(activity.isFinishing());
	}
}
