/*
 * Accepts names ending in ".txt", case-sensitively, for course folder listings.
 */
package com.ixraren.microclass.course;

import java.io.File;
import java.io.FilenameFilter;

class TxtFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".txt");
	}
}
