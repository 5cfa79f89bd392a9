/*
 * Receives the bitmap that the gallery's save action loads and hands it to BitmapUtils.saveImage.
 */
package com.ixraren.microclass.activity;

import android.graphics.Bitmap;

import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.share.BitmapUtils;

class GalleryBitmapCallback implements ImageLoader.BitmapCallback {
    final MCGalleryActivity activity;

    GalleryBitmapCallback(MCGalleryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        BitmapUtils.saveImage(bitmap);
    }
}
