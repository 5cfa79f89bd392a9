package com.ixraren.microclass.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.base.util.FileUtil;
import com.ixraren.microclass.McSteps;
import com.ixraren.microclass.TestMicroClassApp;
import com.ixraren.microclass.service.UpdateVersionService;
import com.ixraren.xuetuan.activity.TupoApplication;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Category(TestMicroClassApp.class)
public class UpdateCheckLauncherTest {

	@Test
	public void aNewerReleaseIsOfferedThenDownloadedWithItsNotificationReadyToInstall() throws Exception {
		// The installed app is older than the stand-in server's release (version 1).
		TupoApplication.versionCode = 0;
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateCheckLauncher.startVersionCheck(screen, true);
		assertTrue(McSteps.until(() -> ShadowAlertDialog.getLatestDialog() != null));
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("发现新版本", shadowOf(offer).getTitle().toString());

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent download = shadowOf(screen).getNextStartedService();
		assertEquals(UpdateVersionService.class.getName(), download.getComponent().getClassName());
		Robolectric.buildService(UpdateVersionService.class, download).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(McSteps.until(() -> shadowOf(notifications).getNotification(0) != null
				&& shadowOf(notifications).getNotification(0).contentIntent != null
				&& shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent().getData() != null));

		Notification done = shadowOf(notifications).getNotification(0);
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(FileUtil.getPath(TupoApplication.userCache.downloadUrl), apk.getPath());
		assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("placeholder apk"));
	}
}
