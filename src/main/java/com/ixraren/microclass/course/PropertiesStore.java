package com.ixraren.microclass.course;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Reads and writes a course's property.properties file. A file that cannot be read gives an empty
 * Properties; a failed write is only logged. Loads and saves share one lock, so a load on another
 * thread never reads a file that a save has emptied and not yet written.
 */
class PropertiesStore {

	static synchronized Properties load(File file) {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return properties;
	}

	static synchronized void save(File file, Properties properties) {
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
