package com.ixraren.xuetuan.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Shows images in views: a SimpleDraweeView loads through Fresco (any url), a plain ImageView gets
 * local files only (a path or file:// url), decoded directly.
 */
public class ImageLoader {

	private static ImageLoader instance;

	/** Receives a loaded bitmap. */
	public interface BitmapCallback {
		void onBitmapLoaded(Bitmap bitmap);
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	public void loadImage(String url, ImageView view) {
		if (view instanceof SimpleDraweeView) {
			((SimpleDraweeView) view).setImageURI(url == null ? null : Uri.parse(url));
		} else if (url != null) {
			Bitmap bitmap = BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * prefix + path is the url, e.g. ("file://", "/sdcard/a.png").
	 */
	public void loadImage(String prefix, String path, ImageView view) {
		loadImage(prefix + path, view);
	}

	public void loadResourceImage(int resId, ImageView view) {
		view.setImageResource(resId);
	}

	/**
	 * Shows the first of the requests that has an image (e.g. a local copy, then the thumbnail).
	 * autoPlay 1 plays animated images such as GIF stickers.
	 */
	public void display(SimpleDraweeView view, int autoPlay, ImageRequest[] requests) {
		view.setController(Fresco.newDraweeControllerBuilder()
				.setFirstAvailableImageRequests(requests)
				.setAutoPlayAnimations(autoPlay == 1)
				.setOldController(view.getController())
				.build());
	}
}
