/*
 * When an image finishes loading, calls stopLoading(true) on the image view and then stores the
 * image, even a null one, in the cache map keyed by the position as a string (3 becomes "3"); a
 * null map skips caching.
 */
package cn.tormerio.base.views;

import java.util.Map;

import cn.tormerio.base.utilities.ImageLoadCallback;

final class ImageLoadCacheListener implements ImageLoadCallback {
	final AppsImageView imageView;

	final int position;

	final Map imageCache;

	ImageLoadCacheListener(AppsImageView imageView, Map imageCache, int position) {
		this.imageView = imageView;
		this.imageCache = imageCache;
		this.position = position;
	}

	@Override
	public final void imageLoaded(Object image, String imageurl) {
		imageView.stopLoading(true);
		if (imageCache != null)
			imageCache.put(position + "", image);
	}

}
