/*
 * Checks the view's tag against an int key when an image load finishes. On a match it forwards the
 * result to an optional inner callback, sizes the view to screen width with height in proportion,
 * centers it vertically and shows the bitmap as its background. A null result clears the
 * background.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsFragmentContainerActivity;

final class ScaledBitmapCallback implements ImageLoadCallback {
    final ImageLoadCallback callback;
    final int key;
    final ImageView imageView;
    final ImageLoader2 loader;

    ScaledBitmapCallback(ImageLoader2 imageLoader, ImageLoadCallback callback, ImageView view, int id) {
        this.loader = imageLoader;
        this.callback = callback;
        this.imageView = view;
        this.key = id;
    }

    @Override
    public final void imageLoaded(Object result, String data) {
        if (callback != null && loader.matchKey(""+imageView.getTag(), ""+key))
            callback.imageLoaded(result, data);
        if (result != null) {
            if (loader.matchKey(""+imageView.getTag(), ""+key)) {

                Bitmap zoomBitmap = (Bitmap) result;
                // The float cast keeps the fraction. A bitmap 400 wide and 300 high on a
                // 1080-pixel screen gives 0.75 × 1080 = 810, so newWidth, which holds the height,
                // is 810.
                int newWidth = (int) (((float) zoomBitmap.getHeight() / zoomBitmap
                        .getWidth()) * AppsFragmentContainerActivity.screenWidth);

                // These params and the CENTER_VERTICAL rule only take effect when the view's
                // parent is a RelativeLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        AppsFragmentContainerActivity.screenWidth, newWidth);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                imageView.setLayoutParams(params);
                imageView
                        .setBackgroundDrawable(new BitmapDrawable((Bitmap) result));
            }
        } else { // result为null
            if (loader.matchKey(""+imageView.getTag(), ""+key))
                imageView.setBackgroundDrawable(null);
        }
    }
}
