package com.ixraren.xuetuan.im;

import com.base.util.FileUtil;

import java.io.File;

/**
 * Where the files of installed sticker packages live: package p is unpacked into
 * FileUtil.SAVE_DIR/p, and a sticker's id is "p/fileName".
 */
public class MediaPathHelper {

	public static String getPath(String emotionId) {
		return new File(FileUtil.SAVE_DIR, emotionId).getPath();
	}
}
