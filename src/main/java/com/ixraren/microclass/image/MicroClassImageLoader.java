package com.ixraren.microclass.image;

import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.xuetuan.image.ImageLoader;

/**
 * Singleton image loader for micro-class images. getBaseInstance hands out the same instance,
 * typed as the base ImageLoader.
 */
public class MicroClassImageLoader extends ImageLoader {
	private static MicroClassImageLoader instance;

	public static ImageLoader getBaseInstance() {
		return getInstance();
	}

	public static MicroClassImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new MicroClassImageLoader();
				}
			}
		}
		return instance;
	}

	@Override
	public void loadImage(String path, ImageView targetView) {
		// The path is first tried as a local file, then parsed as it stands. This lets a remote
		// URL still load when no local file exists.
		ImageRequest[] requests = new ImageRequest[]{ImageRequest.fromUri(Uri.parse("file://" + path)),
				ImageRequest.fromUri(Uri.parse(path))};
				
		ImageLoader.getInstance().display((SimpleDraweeView) targetView, 0, requests);
	}
	
	/**
	 * Tries the course's local copy of fileName first, then url parsed as a URI. targetView
	 * must be a SimpleDraweeView, or the cast throws.
	 */
	public void loadImageWithFallback(String courseId, String url, String fileName, ImageView targetView){
		ImageRequest[] requests = new ImageRequest[]{ImageRequest.fromUri(Uri.parse("file://" + CourseStorage.getCourseFilePath(courseId, url, fileName))),
				ImageRequest.fromUri(Uri.parse(url))};
		ImageLoader.getInstance().display((SimpleDraweeView) targetView, 0, requests);
	}

	/**
	 * Shows one of the app's drawables, such as a placeholder.
	 */
	public void loadResourceImage(int resId, ImageView targetView) {
		targetView.setImageResource(resId);
	}
}
