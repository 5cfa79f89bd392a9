/*
 * Downloads an update package in the background while showing a custom progress notification. Each
 * start command rebuilds the notification and, unless the static isDownloading flag is set, starts
 * a DownloadRunnable thread whose result message goes to an UpdateProgressHandler. downloadFile
 * runs on that thread; it raises the flag and updates the notification's views in 5% steps. The
 * handler later reuses the same notification, manager and id to show the outcome.
 */
package com.ixraren.microclass.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.share.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateVersionService extends Service {

	private static final int TIMEOUT_MS = 10000;

	/**
	 * Static, so every instance shares it; downloadFile raises it on the worker thread and
	 * DownloadRunnable clears it when it finishes.
	 */
	public static boolean isDownloading = false;

	Notification notification;
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	Intent intent;
	RemoteViews notificationView;
	static final int MSG_SUCCESS = 0;
	static final int MSG_ERROR = 1;
	static final int MSG_FAILED = 2;
	/**
	 * Every notification from this service and its handler uses this id, so each update replaces
	 * the previous one.
	 */
	int notificationId = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		showDownloadNotification();
		startDownloadThread();
		// Not sticky: if the process is killed, the system does not recreate the service to resume
		// the download.
		return Service.START_NOT_STICKY;
	}

	public void startDownloadThread() {
		if (!isDownloading) {
			// onStartCommand runs on the main thread, so this handler, created here, handles the
			// result there.
			UpdateProgressHandler progressHandler = new UpdateProgressHandler(this);
			Message result = new Message();
			Thread downloadThread = new Thread(new DownloadRunnable(this, result, progressHandler));
			downloadThread.start();
		}
	}

	public void showDownloadNotification() {
		notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
		notificationView = new RemoteViews(this.getPackageName(), AppResources.layout.notification_item);
		notificationView.setTextViewText(AppResources.id.notificationTitle, "正在下载");
		notificationView.setTextViewText(AppResources.id.notificationPercent, "0%");
		notificationView.setProgressBar(AppResources.id.notificationProgress, 100, 0, false);
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification = new NotificationCompat.Builder(TupoApplication.appContext).setTicker("开始下载").setContentIntent(pendingIntent)
				.setContent(notificationView).setDefaults(1).setLargeIcon(BitmapFactory.decodeResource(ResourceUtil.getResources(), AppResources.drawable.ic_launcher))
				.setSmallIcon(AppResources.drawable.ic_launcher).setWhen(System.currentTimeMillis())
				.setAutoCancel(true).build();
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * Returns true only when the saved file's length equals the expected size. That size is the
	 * Content-Length, or the bytes actually read when the server reports none (-1). Any exception
	 * inside the transfer ends it early; the connection and streams are then closed and the length
	 * check alone decides the result.
	 */
	public synchronized boolean downloadFile(String fileUrl, String savePath) throws Exception {
		isDownloading = true;

		HttpURLConnection conn = null;
		URL url = new URL(fileUrl);
		InputStream is = null;
		OutputStream out = null;
		long total = 0;

		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);

			total = conn.getContentLength();
			is = conn.getInputStream();
			out = new FileOutputStream(savePath, false);
			int percent = 0;

			byte[] b = new byte[1024];
			int len;
			long now = 0;
			while ((len = is.read(b)) != -1) {
				out.write(b, 0, len);
				now += len;

				// 每增加5%更新一次通知栏进度
				if (percent == 0 || total > 0 && now * 100 / total - 5 >= percent) {
					percent += 5;
					notificationView.setTextViewText(AppResources.id.notificationPercent, "" + percent + "%");
					notificationView.setProgressBar(AppResources.id.notificationProgress, 100, percent, false);
					notificationManager.notify(notificationId, notification);
				}
			}
			// No length from the server: the whole stream read is the file.
			if (total < 0) {
				total = now;
			}
		} catch (Exception e) {
		}
		if (conn != null) {
			conn.disconnect();
		}
		if (is != null) {
			is.close();
		}
		if (out != null) {
			out.close();
		}

		File file = new File(savePath);

		return file.length() == total;
	}
}
