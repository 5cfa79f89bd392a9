/*
 * One BitmapSaveCallback is made for each saveToAlbum call and given to BitmapUtils.loadBitmap
 * along with the url. When the loader calls back, the bitmap is written out without any check or
 * change, and nothing is reported back to the handler.
 */
package com.ixraren.youcai.chat2;

import android.graphics.Bitmap;

import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.share.BitmapUtils;

/**
 * Hands the bitmap loaded for saveToAlbum on to BitmapUtils.saveImage.
 */
class BitmapSaveCallback implements ImageLoader.BitmapCallback {
    final ChatMessageActionHandler owner;

    BitmapSaveCallback(ChatMessageActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        BitmapUtils.saveImage(bitmap);
    }
}
