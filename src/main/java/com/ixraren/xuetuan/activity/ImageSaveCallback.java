package com.ixraren.xuetuan.activity;

import android.graphics.Bitmap;

import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.share.BitmapUtils;

/**
 * Saves the loaded image to the album.
 */
class ImageSaveCallback implements ImageLoader.BitmapCallback {
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		BitmapUtils.saveImage(bitmap);
	}
}
