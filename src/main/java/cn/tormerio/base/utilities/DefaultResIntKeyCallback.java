/*
 * Checks the target view's tag against an int key when an image load finishes. On a match it
 * forwards the result to an optional inner callback and shows the loaded Drawable as the view's
 * background. A null result shows the default drawable resource instead.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class DefaultResIntKeyCallback implements ImageLoadCallback {
    final ImageLoadCallback callback;
    final Context context;
    final int defaultResId;
    final int key;
    final ImageView imageView;
    final ImageLoader2 loader;

    DefaultResIntKeyCallback(ImageLoader2 imageLoader, ImageLoadCallback callback,
            ImageView view, int id, Context context, int defaultResId) {
        this.loader = imageLoader;
        this.callback = callback;
        this.imageView = view;
        this.key = id;
        this.context = context;
        this.defaultResId = defaultResId;
    }

    @Override
    public final void imageLoaded(Object result, String data) {
        // The tag is read now, not when loading began. Both sides become text first: a null tag
        // gives "null" and key 42 gives "42".
        if (callback != null && loader.matchKey(""+imageView.getTag(), ""+key))
            callback.imageLoaded(result, data);
        if (result != null) {
            if (loader.matchKey(""+imageView.getTag(), ""+key))
                imageView.setBackgroundDrawable((Drawable) result);
        } else if (loader.matchKey(""+imageView.getTag(), ""+key)){
            imageView.setBackgroundDrawable(context.getResources().getDrawable(
                    defaultResId));
        }
    }
}
