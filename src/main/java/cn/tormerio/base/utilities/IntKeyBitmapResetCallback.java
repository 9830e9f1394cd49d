/*
 * Checks the view's tag against an int key when an image load finishes. On a match it forwards the
 * result to an optional inner callback and shows the loaded Bitmap, wrapped in a BitmapDrawable,
 * as the background. A null result clears it.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class IntKeyBitmapResetCallback implements ImageLoadCallback {
    final ImageLoadCallback callback;
    final int key;
    final ImageView imageView;
    final ImageLoader2 loader;

    IntKeyBitmapResetCallback(ImageLoader2 imageLoader,
            ImageLoadCallback callback, ImageView view, int id) {
        this.loader = imageLoader;
        this.callback = callback;
        this.imageView = view;
        this.key = id;
    }

    @Override
    public final void imageLoaded(Object result, String data) {
        // Tag and key are compared as text read at callback time; a null tag becomes "null".
        if (callback != null && loader.matchKey(""+imageView.getTag(), ""+key))
            callback.imageLoaded(result, data);
        if (result != null) {
            if (loader.matchKey(""+imageView.getTag(), ""+key))
                imageView.setBackgroundDrawable(new BitmapDrawable(
                        (Bitmap) result));
        } else { // result为null
            if (loader.matchKey(""+imageView.getTag(), ""+key))
                imageView.setBackgroundDrawable(null);
        }
    }
}
