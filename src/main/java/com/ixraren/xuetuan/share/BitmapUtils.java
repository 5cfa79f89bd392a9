package com.ixraren.xuetuan.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;

import com.base.util.Log;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.image.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap work on files: thumbnails, shrinking images in place, and saving pictures to the album
 * (a folder named after the app under the public Pictures folder, scanned into the gallery).
 */
public class BitmapUtils {

    private static File albumDir;

    /**
     * Creates the album folder; runs once at start-up.
     */
    public static void init() {
        Context context = TupoApplication.appContext;
        albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        albumDir.mkdirs();
    }

    /**
     * The file's image cut to width x height; null when the file can't be decoded.
     */
    public static Bitmap createThumbnail(String filePath, int width, int height) {
        return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(filePath), width, height);
    }

    /**
     * Shrinks the image file in place: a landscape image to fit maxWidth x maxHeight, a portrait one
     * to at most maxPortraitHeight high, keeping the aspect ratio. Smaller images are left as they
     * are. PNG files stay PNG, others are written as JPEG.
     */
    public static void compressImage(String path, int maxWidth, int maxHeight, int maxPortraitHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return;
        }
        float scale = width >= height ? Math.min((float) maxWidth / width, (float) maxHeight / height)
                : (float) maxPortraitHeight / height;
        if (scale >= 1) {
            return;
        }
        // Decode at the largest power-of-two reduction that still leaves the target size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1) {
            options.inSampleSize *= 2;
        }
        Bitmap sampled = BitmapFactory.decodeFile(path, options);
        if (sampled == null) {
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(sampled, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
                : Bitmap.CompressFormat.JPEG;
        writeBitmap(scaled, format, new File(path));
    }

    /**
     * Loads the image at url (a local path or file:// url directly, anything else through the
     * image pipeline) and hands it to callback; nothing is handed on when it can't be loaded.
     */
    public static void loadBitmap(String url, Context context, final ImageLoader.BitmapCallback callback) {
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        if (new File(path).isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                callback.onBitmapLoaded(bitmap);
            }
            return;
        }
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), context)
                .subscribe(new BitmapLoadSubscriber(callback), CallerThreadExecutor.getInstance());
    }

    /**
     * Writes the bitmap as a JPEG into the album folder and adds it to the gallery.
     */
    public static void saveImage(Bitmap bitmap) {
        File file = new File(albumDir, System.currentTimeMillis() + ".jpg");
        if (writeBitmap(bitmap, Bitmap.CompressFormat.JPEG, file)) {
            MediaScannerConnection.scanFile(TupoApplication.appContext, new String[] { file.getPath() }, null, null);
        }
    }

    private static boolean writeBitmap(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(format, 90, out);
            out.close();
            return true;
        } catch (IOException e) {
            Log.error("write " + file + ": " + e);
            return false;
        }
    }
}
