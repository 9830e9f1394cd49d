/*
 * Sets a loaded bitmap as an ImageView's background, or clears the background when the load
 * produced nothing. Both branches act only if cache.matchUrl accepts the view's current tag,
 * turned into a string, against the url captured at construction. The url argument is ignored.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class BackgroundImageCallback implements ImageLoadCallback {

	final ImageLoader2 cache;
	final ImageView imageView;
	final String url;

	BackgroundImageCallback(ImageLoader2 cache, ImageView imageView, String url) {
		this.cache = cache;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void imageLoaded(Object imageDrawable, String url) {
		if (imageDrawable != null) {
			if (cache.matchUrl(imageView.getTag() + "", this.url)) {
				// imageDrawable must be a Bitmap here; any other type throws ClassCastException.
				BitmapDrawable bitmapDrawable = new BitmapDrawable((Bitmap) imageDrawable);
				imageView.setBackgroundDrawable(bitmapDrawable);
			}
		} else {
			if (cache.matchUrl(imageView.getTag() + "", this.url)) {
				imageView.setBackgroundDrawable(null);
			}
		}

	}
}
