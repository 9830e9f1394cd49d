/*
 * Checks the view's tag against an int key when an image load finishes. On a match it forwards the
 * result to an optional inner callback and sets the loaded Drawable as the background.
 */
package cn.tormerio.base.utilities;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class IntKeyImageCallback implements ImageLoadCallback {
    final ImageLoadCallback callback;
    final int key;
    final ImageView imageView;
    final ImageLoader2 loader;

    IntKeyImageCallback(ImageLoader2 imageLoader, ImageLoadCallback callback, ImageView view, int id) {
        this.loader = imageLoader;
        this.callback = callback;
        this.imageView = view;
        this.key = id;
    }

    @Override
    public final void imageLoaded(Object result, String data) {
        if (callback != null && loader.matchKey(""+imageView.getTag(), ""+key))
            callback.imageLoaded(result, data);
        // A null result leaves the current background as it was, unlike the other callbacks here.
        if (result != null && loader.matchKey(""+imageView.getTag(), ""+key)) {
            imageView.setBackgroundDrawable((Drawable) result);
        }
    }
}
