// Stands in for the base library com.base (no registry serves it): the app's folders and file helpers.
package com.base.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Folders under the app's external files dir, set by BaseApplication.onCreate: SAVE_DIR for
 * downloaded files, audioDir for recordings, TEMP_IMAGE_PATH the one file every image pick or crop
 * goes through, and a cache folder for local copies of remote files.
 */
public class FileUtil {

    public static String SAVE_DIR;
    public static String audioDir;
    public static String TEMP_IMAGE_PATH;
    private static String cacheDir;

    public static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        SAVE_DIR = makeDir(new File(root, "save"));
        audioDir = makeDir(new File(root, "audio"));
        cacheDir = makeDir(new File(root, "cache"));
        TEMP_IMAGE_PATH = new File(root, "temp.png").getPath();
    }

    private static String makeDir(File dir) {
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Replaces any file at the target. Returns false when the copy fails.
     */
    public static boolean copyFile(String from, String to) {
        try {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            Log.error("copy " + from + " to " + to + ": " + e);
            return false;
        }
    }

    /**
     * The last part of a path or url: "http://host/a/b.apk" gives "b.apk".
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Where a file named like the end of nameOrUrl is saved, so a download url and the name it ends
     * with give the same path.
     */
    public static String getPath(String nameOrUrl) {
        return new File(SAVE_DIR, getFileName(nameOrUrl)).getPath();
    }

    /**
     * The local copy of a remote file, named after its url (or any other key).
     */
    public static String getCachePath(String key) {
        return new File(cacheDir, FileNameUtil.toFileName(key)).getPath();
    }

    /**
     * The local copy of a blob: the key (its url, or a time stamp before upload) keeps it apart from
     * others, and the name keeps its extension. E.g. ("1500", "a.png") gives ".../cache/1500_a.png".
     */
    public static String getLocalPath(String key, String name) {
        return getCachePath(key + "_" + getFileName(name));
    }
}
