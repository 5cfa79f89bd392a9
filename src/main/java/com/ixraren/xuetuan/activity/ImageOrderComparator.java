package com.ixraren.xuetuan.activity;

import java.io.File;
import java.util.Comparator;

/**
 * Orders image paths as the album's orderBy says: 0 newest first, 1 by file name.
 */
class ImageOrderComparator implements Comparator<String> {
	final AlbumActivity activity;

	ImageOrderComparator(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(String a, String b) {
		if (activity.orderBy == 0) {
			return Long.compare(new File(b).lastModified(), new File(a).lastModified());
		}
		return new File(a).getName().compareTo(new File(b).getName());
	}
}
