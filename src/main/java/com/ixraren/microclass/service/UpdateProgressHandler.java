/*
 * Receives the result codes sent by the download thread and updates the shared notification of
 * UpdateVersionService. Error and failure turn the notification into a retry that restarts the
 * service. Success either opens the package installer at once for a forced update, or makes the
 * notification open it; in both cases the service then stops.
 */
package com.ixraren.microclass.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.base.util.FileUtil;
import com.ixraren.xuetuan.activity.TupoApplication;

import java.io.File;

//处理 UpdateVersionService 的下载结果
class UpdateProgressHandler extends Handler {

	final UpdateVersionService service;

	UpdateProgressHandler(UpdateVersionService updateVersionService) {
		service = updateVersionService;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case UpdateVersionService.MSG_ERROR:
			case UpdateVersionService.MSG_FAILED: {
				// Tapping sends a new start command to UpdateVersionService, which shows a fresh
				// progress notification and starts another download thread; the service is not
				// stopped here, so that path stays open.
				Intent retryIntent = new Intent(service, UpdateVersionService.class);
				service.pendingIntent = PendingIntent.getService(service, 0, retryIntent, 0);

				service.notification
						.setLatestEventInfo(service, "超级学团",
								"下载失败,点击重试!", service.pendingIntent);
				service.notificationManager.notify(service.notificationId, service.notification);
			}
			break;
			case UpdateVersionService.MSG_SUCCESS: {
				String downloadUrl = TupoApplication.userCache.downloadUrl;
				// Must resolve the same path DownloadRunnable wrote to, so both derive it from the
				// cached download URL in the same way.
				String cacheFilePath = FileUtil.getPath(downloadUrl);
				Uri data = Uri.fromFile(new File(cacheFilePath));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(data, "application/vnd.android.package-archive");

				if (TupoApplication.userCache != null && TupoApplication.userCache.forceUpdate) {
					service.notificationManager.cancel(service.notificationId);
					// A new-task flag is needed because the activity is started from a service
					// context, not an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					service.startActivity(intent);
					service.stopSelf();
				} else {
					service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
					service.notification
							.setLatestEventInfo(service, "超级学团",
									"下载成功，点击安装", service.pendingIntent);
					service.notificationManager.notify(service.notificationId, service.notification);
					service.stopSelf();
				}
			}
			break;
			default:
				service.stopSelf();
				break;
		}
	}
}
