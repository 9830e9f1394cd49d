/*
 * Applies a finished image to an ImageView's background only while the view's tag, read as a
 * string, still equals the url this listener was made for. A non-null result must be a Drawable
 * and replaces the background, and a null result puts defaultResourceId there instead.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class TagMatchBitmapListener implements ImageLoadCallback {
    final ImageLoader2 owner;
    final String url;
    final ImageView imageView;
    final Context context;
    final int defaultResourceId;

    TagMatchBitmapListener(final ImageLoader2 owner, final ImageView imageView, final String url, final Context context, final int defaultResourceId) {
	super();
	this.owner = owner;
	this.imageView = imageView;
	this.url = url;
	this.context = context;
	this.defaultResourceId = defaultResourceId;
    }

    @Override
    public final void imageLoaded(final Object image, final String path) {
	if (image != null) {
	    final Drawable d = (Drawable) image;
	    // A null tag becomes the string null here, so an untagged view matches no real url and is
	    // left unchanged.
	    if (this.owner.matchUrl("" + this.imageView.getTag(), this.url)) {
		this.imageView.setBackgroundDrawable(d);
	    }
	} else if (this.owner.matchUrl("" + this.imageView.getTag(), this.url)) {
	    this.imageView.setBackgroundDrawable(this.context.getResources().getDrawable(this.defaultResourceId));
	}
    }
}
