/*
 * Sets a loaded Drawable as the view's background with no tag check; a null result leaves the
 * background as it is, and synImage has already cleared it on a cache miss.
 */
package cn.tormerio.base.utilities;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ViewBackgroundListener implements ImageLoadCallback {
    final ImageLoader2 owner;
    final ImageView imageView;

    ViewBackgroundListener(final ImageLoader2 owner, final ImageView imageView) {
	super();
	this.owner = owner;
	this.imageView = imageView;
    }

    @Override
    public final void imageLoaded(final Object image, final String path) {
	if (image != null) {
	    final Drawable d = (Drawable) image;
	    this.imageView.setBackgroundDrawable(d);
	}
    }
}
