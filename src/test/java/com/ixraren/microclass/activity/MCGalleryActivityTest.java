/*
 * Exercises MCGalleryActivity, the full-screen image pager, under Robolectric. The tests open it
 * from an image message on the record screen and check wrap-round paging, rotation, the save sheet
 * and its slide animation, drawing of a real PNG, and the result edit mode returns. Intents come
 * either from the record screen or from IntentFactory.galleryIntent, given a start index and a
 * list of image paths. The tests read back the page_index label, the ViewPager's current item, the
 * requested orientation and the result set on back. Buttons in the sheet's window are found
 * through McSteps.inWindows by numeric id: 100 cancels and 101 saves.
 */
package com.ixraren.microclass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixraren.microclass.McSteps;
import com.ixraren.microclass.R;
import com.ixraren.microclass.TestMicroClassApp;
import com.ixraren.youcai.intent.IntentFactory;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Category(TestMicroClassApp.class)
public class MCGalleryActivityTest {

	@Test
	public void tappingAnImageMessageOpensItsPagesWhichWrapRotateAndSaveToThePhone() throws Exception {
		ClassRecordActivity screen = ClassRecordActivityTest.course("2100");
		// Two photos give two image messages on the record screen.
		ClassRecordActivityTest.takePhoto(screen);
		ClassRecordActivityTest.takePhoto(screen);
		// Tapping row 2's image sends the gallery intent, which opens at that message's picture;
		// the label reads 2/2.
		ClassRecordActivityTest.row(screen, 2).findViewById(R.id.image).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		ActivityController<MCGalleryActivity> controller = Robolectric.buildActivity(MCGalleryActivity.class, intent).setup();
		MCGalleryActivity gallery = controller.get();
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
		TextView index = (TextView) gallery.findViewById(R.id.page_index);
		assertEquals("2/2", index.getText().toString());

		// Paging past the last image wraps round to the first.
		pager.setCurrentItem(3);
		// Lets the page change and the pager's wrap-round adjustment finish before reading the
		// item.
		McSteps.settle();
		// With two images, item 3 settles back on item 1, which the label counts as image 1 of 2.
		// Pager item numbers are therefore offset from image numbers here.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("1/2", index.getText().toString());

		// The rotate button asks for landscape.
		gallery.findViewById(R.id.rotate).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, gallery.getRequestedOrientation());
		// The screen turns: the gallery takes the turn itself and stays landscape.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		// The same activity object survives the configuration change, so it was not recreated.
		assertSame(gallery, controller.get());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, gallery.getRequestedOrientation());

		// The menu view opens the save sheet; button 101 in it saves the current image.
		gallery.findViewById(R.id.menu_view).performClick();
		McSteps.inWindows(101).performClick();
		assertEquals("已经保存到相册！", ShadowToast.getTextOfLatestToast());
		File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		// The saved picture lands in the shared Pictures directory.
		assertTrue(saved != null && saved.length > 0);

		gallery.onBackPressed();
		// Back finishes with RESULT_OK and a count extra of 1.
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		assertEquals(1, shadowOf(gallery).getResultIntent().getIntExtra("count", 0));
	}

	@Test
	public void theSaveSheetClosedByBackOrCancelOpensAgainAndSlidesOutBeforeClosing() throws Exception {
		McSteps.login("13800002626");
		// Start index 0 and one path, "a.png", with no file behind it.
		Intent intent = IntentFactory.galleryIntent(RuntimeEnvironment.getApplication(), 0,
				new ArrayList<>(Collections.singletonList("a.png")));
		MCGalleryActivity gallery = Robolectric.buildActivity(MCGalleryActivity.class, intent).setup().get();
		View menu = gallery.findViewById(R.id.menu_view);
		menu.performClick();
		// Lets the sheet's dialog appear before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The back button, to the sheet's window.
		sheet.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The down and up pair makes a full back press for the dialog's window.
		sheet.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Runs the dismissal the back press posts.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(sheet.isShowing());
		menu.performClick();
		// The same dialog object shows again, so the sheet is reused rather than rebuilt.
		assertTrue(sheet.isShowing());

		// 取消 (button 100): the sheet slides out, then closes; opened again, it slides in.
		McSteps.inWindows(100).performClick();
		// Right after cancel the sheet is still showing while it slides out.
		assertTrue(sheet.isShowing());
		// Within 300 milliseconds the slide ends and the sheet closes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(sheet.isShowing());
		menu.performClick();
		assertTrue(sheet.isShowing());
		// The slide-in on the button's panel has fillAfter false, so the panel isn't held at its
		// animated end position.
		assertFalse(((View) McSteps.inWindows(100).getParent()).getAnimation().getFillAfter());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theGalleryShowsAnImageFile() throws Exception {
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
		// An 8 by 6 bitmap, red except for green columns 0 and 1.
		Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		// A green left edge, which a centre crop would cut off.
		for (int y = 0; y < 6; y++) {
			red.setPixel(0, y, Color.GREEN);
			red.setPixel(1, y, Color.GREEN);
		}
		FileOutputStream out = new FileOutputStream(png);
		red.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent intent = IntentFactory.galleryIntent(RuntimeEnvironment.getApplication(), 0,
				new ArrayList<>(Collections.singletonList(png.getPath())));
		MCGalleryActivity gallery = Robolectric.buildActivity(MCGalleryActivity.class, intent).setup().get();
		View page = ((ViewPager) gallery.findViewById(R.id.pager)).getChildAt(0);
		// The page's own size, so the shot matches what the page draws.
		Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
		// The file decodes asynchronously, so this redraws the page until the picture appears.
		assertTrue(McSteps.until(() -> {
			page.draw(new Canvas(shot));
			// If the image is scaled to the page's full width, the two green columns cover its
			// left quarter. The point at width / 8 then lies in them, while the centre stays red.
			return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2) == Color.RED
					&& shot.getPixel(shot.getWidth() / 8, shot.getHeight() / 2) == Color.GREEN;
		}));
	}

	@Test
	public void inEditModeTheGalleryOpensAtTheAskedImageAndReturnsTheSavedList() throws Exception {
		// Three paths with start index 1 and edit_image set.
		Intent intent = IntentFactory.galleryIntent(RuntimeEnvironment.getApplication(), 1,
				new ArrayList<>(Arrays.asList("/a.png", "/b.png", "/c.png"))).putExtra("edit_image", true);
		MCGalleryActivity gallery = Robolectric.buildActivity(MCGalleryActivity.class, intent).setup().get();
		// Edit mode opens at the asked image, 2 of 3, with pager item 1, so no wrap offset applies
		// here.
		assertEquals("2/3", ((TextView) gallery.findViewById(R.id.page_index)).getText().toString());
		assertEquals(1, ((ViewPager) gallery.findViewById(R.id.pager)).getCurrentItem());
		gallery.onBackPressed();
		// Back returns the image list under the image_url extra.
		assertTrue(shadowOf(gallery).getResultIntent().hasExtra("image_url"));
	}
}
