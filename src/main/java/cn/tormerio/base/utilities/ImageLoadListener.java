/*
 * Receives a finished image together with the url and suffix it was requested with.
 */
package cn.tormerio.base.utilities;

import android.graphics.drawable.Drawable;

public interface ImageLoadListener {
	public void imageLoaded(Drawable drawable, String imageUrl, String suffix);
}
