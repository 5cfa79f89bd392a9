package com.ixraren.whiteboard.whiteboard.loader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.ixraren.whiteboard.whiteboard.bean.CourseDetail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a record folder on its own thread and sends message 2 to the handler, with the
 * CourseDetail under "extras" in its data, or null when the folder holds no course data.
 */
public class WhiteboardLoader implements Runnable {
	private final File folder;
	private Handler handler;

	private WhiteboardLoader(File folder) {
		this.folder = folder;
	}

	public static WhiteboardLoader create(File folder) {
		return new WhiteboardLoader(folder);
	}

	public WhiteboardLoader setHandler(Handler handler) {
		this.handler = handler;
		return this;
	}

	public void start() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		CourseDetail detail = null;
		File file = new File(folder, CourseDetail.FILE_NAME);
		if (file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					detail = JSON.parseObject(in, CourseDetail.class);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Bundle data = new Bundle();
		data.putParcelable("extras", detail);
		Message msg = handler.obtainMessage(2);
		msg.setData(data);
		msg.sendToTarget();
	}
}
