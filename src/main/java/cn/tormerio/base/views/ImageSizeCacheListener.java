/*
 * On image load, calls stopLoading(true) on the view. Only when a cache map exists does it copy a
 * non-null bitmap's height and width into the view and cache the image under the position string.
 */
package cn.tormerio.base.views;

import android.graphics.Bitmap;

import java.util.Map;

import cn.tormerio.base.utilities.ImageLoadCallback;

final class ImageSizeCacheListener implements ImageLoadCallback {
	final AppsImageView imageView;

	final int position;

	final Map imageCache;

	ImageSizeCacheListener(AppsImageView imageView, Map imageCache, int position) {
		this.imageView = imageView;
		this.imageCache = imageCache;
		this.position = position;
	}

	@Override
	public final void imageLoaded(Object image, String imageurl) {
		imageView.stopLoading(true);
		if (imageCache != null) {
			if (image != null) {
				// An image that is not a Bitmap throws at the cast. The catch leaves both sizes
				// unchanged, and the image is still cached.
				try {
					imageView.imageHeight = ((Bitmap) image).getHeight();
					imageView.imageWidth = ((Bitmap) image).getWidth();
				} catch (Exception ex) {
				}
			}
			imageCache.put(position + "", image);
		}
	}
}
