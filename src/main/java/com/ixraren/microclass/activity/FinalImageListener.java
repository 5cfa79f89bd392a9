/*
 * Fresco listener for one gallery page that runs once the final image is known. If either side is
 * 4096 pixels or more, it halves both sides until both are under that limit and the width also
 * fits the screen. It then asks MCGalleryActivity.loadImage to reload the same position with those
 * ResizeOptions. Smaller images only size the zoomable view to their own dimensions.
 */
package com.ixraren.microclass.activity;

import android.graphics.drawable.Animatable;

import com.base.util.ScreenMetrics;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixraren.xuetuan.widget.fresco.ZoomableImageView;

final class FinalImageListener extends BaseControllerListener {
    private final int position;
    private final ZoomableImageView imageView;
    final MCGalleryActivity activity;

    public FinalImageListener(MCGalleryActivity activity, int position, ZoomableImageView imageView) {
        super();
        this.activity = activity;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo,
                                Animatable anim) {
        showFinalImage(id, (ImageInfo) imageInfo, anim);

    }

    public void showFinalImage(String id, ImageInfo imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
        if (imageInfo != null) {
            int width = imageInfo.getWidth();
            int height = imageInfo.getHeight();
            // Example: a 6000x3000 image on a 1080-pixel-wide screen goes to 3000x1500, then
            // 1500x750, then 750x375, which is the first size that satisfies every condition.
            if (width >= MCGalleryActivity.MAX_IMAGE_SIZE || height >= MCGalleryActivity.MAX_IMAGE_SIZE) {
                // halve the size until it fits the texture limit and the screen width
                while (width >= MCGalleryActivity.MAX_IMAGE_SIZE || height >= MCGalleryActivity.MAX_IMAGE_SIZE
                        || width > ScreenMetrics.width) {
                    width >>= 1;
                    height >>= 1;
                }
                ResizeOptions options = new ResizeOptions(width, height);
                activity.loadImage(position, imageView, options);
            } else {
                imageView.setSize(width, height);
            }
        }
    }
}
