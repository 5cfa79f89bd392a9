/*
 * Runs on a worker thread. It downloads the file at the cached download URL to its local cache
 * path through the service. It reports the outcome by setting the message code and sending the
 * message to the handler. The service's isDownloading flag is cleared after whichever message is
 * sent.
 */
package com.ixraren.microclass.service;

import android.os.Handler;
import android.os.Message;

import com.base.util.FileUtil;
import com.ixraren.xuetuan.activity.TupoApplication;

//UpdateVersionService 的下载线程
class DownloadRunnable implements Runnable{

	private final Handler handler;
	private final Message message;
	final UpdateVersionService service;

	DownloadRunnable(UpdateVersionService updateVersionService, Message msg, Handler handler) {
		service = updateVersionService;
		message = msg;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			String downloadUrl = TupoApplication.userCache.downloadUrl;
			String cacheFilePath = FileUtil.getPath(downloadUrl);
			boolean downloadSucceed = service.downloadFile(downloadUrl, cacheFilePath);
			if (downloadSucceed) {
				message.what = UpdateVersionService.MSG_SUCCESS;
				handler.sendMessage(message);
			} else {
				message.what = UpdateVersionService.MSG_FAILED;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = UpdateVersionService.MSG_ERROR;
			handler.sendMessage(message);
		}
		// Reached after success, failure and exception alike; until then startDownloadThread
		// starts no further thread.
		UpdateVersionService.isDownloading = false;
	}
}
