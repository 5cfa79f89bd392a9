/*
 * Scans the media store for JPEG and PNG images and fills the album activity's folder list. Each
 * image path leads to its parent directory. The first time a directory is seen, it becomes an
 * ImageFolder whose count comes from listing that directory, and the count is added to the
 * activity's total. The handler then gets message 0 when the scan finishes, or message 1 if the
 * query returned no cursor.
 */
package com.ixraren.xuetuan.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.album.model.ImageFolder;

import java.io.File;

class ImageScanTask implements Runnable {
    final AlbumActivity activity;

    ImageScanTask(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = activity.getContentResolver();
        //只查询jpeg和png的图片
        Cursor cursor = resolver.query(imageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        if (cursor == null) {
            activity.handler.sendEmptyMessage(1);
            return;
        }
        String firstImagePath = null;
        while (cursor.moveToNext()) {
            String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (!TextUtils.isEmpty(imagePath)) {
                if (firstImagePath == null) {
                    firstImagePath = imagePath;
                }

                File parentFile = new File(imagePath).getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String dirPath = parentFile.getAbsolutePath();
                // dirPaths stops a directory from being added twice; because rows are sorted by
                // DATE_MODIFIED ascending, each folder's first image is its earliest-modified
                // match.
                if (!activity.dirPaths.contains(dirPath)) {
                    activity.dirPaths.add(dirPath);
                    ImageFolder imageFolder = new ImageFolder();
                    imageFolder.setDir(dirPath);
                    imageFolder.setFirstImagePath(imagePath);
                    int picSize = 0;
                    // The count comes from listImageNames on the directory rather than from the
                    // cursor, and a null result counts as 0.
                    String[] fileNames = activity.listImageNames(parentFile);
                    if (fileNames != null) {
                        picSize = fileNames.length;
                    }
                    activity.totalCount += picSize;
                    imageFolder.setCount(picSize);
                    activity.folders.add(imageFolder);
                }
            }
        }
        cursor.close();
        // The dedupe list is dropped once the scan ends, so running the task again needs a new
        // dirPaths.
        activity.dirPaths = null;
        // 扫描完通知list更新文件夹信息
        activity.handler.sendEmptyMessage(0);
    }
}
