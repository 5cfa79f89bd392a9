package com.ixraren.xuetuan.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts jpeg and png file names, in any case.
 */
class ImageFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String name) {
		String lower = name.toLowerCase();
		return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
	}
}
