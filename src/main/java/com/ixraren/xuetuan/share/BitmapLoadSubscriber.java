package com.ixraren.xuetuan.share;

import android.graphics.Bitmap;

import com.base.util.Log;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.ixraren.xuetuan.image.ImageLoader;

/**
 * Hands the image pipeline's bitmap on to the callback.
 */
class BitmapLoadSubscriber extends BaseBitmapDataSubscriber {
    private final ImageLoader.BitmapCallback callback;

    BitmapLoadSubscriber(ImageLoader.BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // The pipeline recycles its bitmap after this returns, so a copy is handed on.
        if (bitmap != null) {
            callback.onBitmapLoaded(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
    }

    @Override
    protected void onFailureImpl(DataSource dataSource) {
        Log.error("load " + dataSource.getFailureCause());
    }
}
