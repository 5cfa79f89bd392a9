package com.ixraren.xuetuan.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.base.data.prefs.Prefs;
import com.base.util.Log;
import com.ixraren.xuetuan.activity.ChatActivity;
import com.ixraren.xuetuan.activity.TupoApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a sticker package (a zip of images) and installs it: the images are unpacked into
 * saveDir/id (see MediaPathHelper), id is added to Prefs "emotion_package_ids", and "emotion.add" is
 * broadcast so open chat screens reload their emotion panel. The row's button and progress bar
 * follow the download.
 */
public class EmojiDownloadTask extends AsyncTask<Void, Integer, Boolean> {

	private final int id;
	private final String downloadUrl;
	private final String saveDir;
	private final Context context;
	private final TextView downloadView;
	private final ProgressBar progressBar;

	public EmojiDownloadTask(int id, String downloadUrl, String saveDir, Context context, TextView downloadView,
			ProgressBar progressBar) {
		this.id = id;
		this.downloadUrl = downloadUrl;
		this.saveDir = saveDir;
		this.context = context;
		this.downloadView = downloadView;
		this.progressBar = progressBar;
	}

	@Override
	protected void onPreExecute() {
		downloadView.setText("下载中···");
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		File zip = new File(saveDir, id + ".zip");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(zip);
			byte[] buffer = new byte[8192];
			int len;
			int done = 0;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				if (total > 0) {
					publishProgress(done * 100 / total);
				}
			}
			in.close();
			out.close();
			conn.disconnect();
			unzip(zip, new File(saveDir, String.valueOf(id)));
			return true;
		} catch (IOException e) {
			Log.error("emotion package " + id + ": " + e);
			return false;
		} finally {
			zip.delete();
		}
	}

	/**
	 * Every file of the zip goes straight into dir, under its own name.
	 */
	private void unzip(File zip, File dir) throws IOException {
		dir.mkdirs();
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		byte[] buffer = new byte[8192];
		ZipEntry entry;
		while ((entry = in.getNextEntry()) != null) {
			if (entry.isDirectory()) {
				continue;
			}
			OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()));
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
		}
		in.close();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressBar.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean installed) {
		ChatActivity.downloadTasks.remove(String.valueOf(id));
		progressBar.setVisibility(View.GONE);
		if (installed) {
			String ids = Prefs.getInstance().getString("emotion_package_ids", "");
			Prefs.getInstance().putString("emotion_package_ids", ids.length() == 0 ? String.valueOf(id) : ids + "," + id);
			downloadView.setVisibility(View.GONE);
			TupoApplication.broadcastManager.sendBroadcast(new Intent("emotion.add"));
		} else {
			downloadView.setText("下载");
			Toast.makeText(context, "表情包下载失败", Toast.LENGTH_SHORT).show();
		}
	}
}
