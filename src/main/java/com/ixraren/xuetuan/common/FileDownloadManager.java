/*
 * Keeps one process-wide Downloader and records the task id issued for each URL, so
 * ensureDownloaded can report whether a local file is ready and start a download only when it is
 * not. Callers poll ensureDownloaded with the same url and fileName. taskIdByUrl and urlByTaskId
 * are filled together each time a task is enqueued, and cancelTask forgets the URL's entry in
 * taskIdByUrl.
 */
package com.ixraren.xuetuan.common;

import android.net.Uri;

import com.base.net.download.DownloadListener;
import com.base.net.download.DownloadRequest;
import com.base.net.download.Downloader;
import com.base.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileDownloadManager implements DownloadListener {

	/**
	 * Marks a URL with no recorded task; it is compared against the ids returned by
	 * Downloader.enqueue.
	 */
	private static final int NO_TASK = -1;

	private static FileDownloadManager instance;

	/**
	 * One thread more than the processor count, e.g. 9 worker threads on an 8-core device.
	 */
	private static final int THREAD_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;

	private Downloader downloader;
	private HashMap<String, Integer> taskIdByUrl;
	private HashMap<Integer, String> urlByTaskId;


	private FileDownloadManager() {
		downloader = new Downloader(THREAD_POOL_SIZE);
		taskIdByUrl = new HashMap<String, Integer>();
		urlByTaskId = new HashMap<Integer, String>();
	}

	public static FileDownloadManager getInstance() {
		if (instance == null) {
			synchronized (FileDownloadManager.class) {
				if (instance == null) {
					instance = new FileDownloadManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 保证下载此文件
	 */
	public synchronized boolean ensureDownloaded(String url, String fileName) {
		// Returns true when the file can be used now, and false when a download is running or was
		// just started. Example: with no recorded task and the file on disk it returns true at
		// once; with a recorded task in state 64 and no file, it falls through, enqueues a new
		// task and replaces the URL's id.
		String filePath = FileUtil.getLocalPath(url, fileName);
		File file = new File(filePath);
		boolean exists = file.exists();
		int taskId = NO_TASK;
		// Unboxing a missing map entry would throw, so the null case is mapped to NO_TASK first.
		if (taskIdByUrl.get(url) == null){
			taskId = NO_TASK;
		} else {
			taskId = taskIdByUrl.get(url);
		}
		if (taskId == NO_TASK) {
			if (exists) {
				// 如果文件存在，直接返回
				return true;
			}
		} else {
			// 有下载任务
			switch (downloader.getState(taskId)) {
				// States 1, 2, 4 and 8 report not ready without starting a second task; 16 reports
				// ready without checking the file; any other state falls through to a fresh
				// enqueue.
				case 1:
				case 2:
				case 4:
				case 8: {
					return false;
				}
				case 16: {
					return true;
				}
				case 64: {
					if (exists) {
						// 文件可能已下载完成
						return true;
					}
					break;
				}
				default:{

				}
			}
		}
		// 启动下载
		Uri uri = Uri.parse(url);
		Uri dest = Uri.parse(filePath);
		DownloadRequest req = new DownloadRequest(uri).setDestination(dest).setListener(this);
		// The returned id is stored in both directions, so a task can be found by URL or by id.
		taskId = downloader.enqueue(req);
		taskIdByUrl.put(url, taskId);
		urlByTaskId.put(taskId, url);
		return false;
	}

	public void cancelTask(int taskId) {
		// Linear scan by value; the loop breaks right after remove, so the iterator is not used
		// after the map changes.
		for (Map.Entry<String, Integer> entry : taskIdByUrl.entrySet()) {
			if (entry.getValue() == taskId) {
				taskIdByUrl.remove(entry.getKey());
				break;
			}
		}
	}

	@Override
	public void onStateChanged(int requestId) {

	}

	@Override
	public void onError(int requestId, int errorCode, String errorMessage) {

	}

	@Override
	public void onProgress(int requestId, long soFarBytes, long totalBytes, int progress) {

	}
}
