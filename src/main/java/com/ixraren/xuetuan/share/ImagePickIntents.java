package com.ixraren.xuetuan.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.base.util.FileUtil;
import com.ixraren.microclass.activity.MCLoginActivity;

import java.io.File;

/**
 * Intents of the image flow, all through the one file FileUtil.TEMP_IMAGE_PATH: the camera writes
 * it, and every crop writes its result back to it. Also the login screen for actions that need a
 * signed-in user.
 */
public class ImagePickIntents {

    public static Intent cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.TEMP_IMAGE_PATH)));
        return intent;
    }

    /**
     * Crops the photo the camera (or the whiteboard) just wrote to the temp file.
     */
    public static Intent cropCameraIntent(Context context) {
        return cropFileIntent(context, FileUtil.TEMP_IMAGE_PATH);
    }

    public static Intent cropFileIntent(Context context, String path) {
        return cropUriIntent(context, Uri.fromFile(new File(path)));
    }

    /**
     * Crops the image at uri, e.g. a picked gallery image, into the temp file.
     */
    public static Intent cropUriIntent(Context context, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.TEMP_IMAGE_PATH)));
        intent.putExtra("outputFormat", "PNG");
        return intent;
    }

    /**
     * The login screen; from names the place that asked for it (the login form reads the "from"
     * extra).
     */
    public static Intent getLoginIntent(Context context, String from) {
        Intent intent = new Intent(context, MCLoginActivity.class);
        intent.putExtra("from", from);
        return intent;
    }
}
