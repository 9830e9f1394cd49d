/*
 * An image load callback that ends loading. Only when a cache map was given does it fit the bitmap
 * to the screen and store the result under its position.
 */
package cn.tormerio.base.views;

import android.graphics.Bitmap;

import java.util.Map;

import cn.tormerio.base.utilities.ImageLoadCallback;

final class FitnessImageFitListener implements ImageLoadCallback {
    final AppsFitnessImageView view;
    final Map cacheImage;
    final int position;

    FitnessImageFitListener(final AppsFitnessImageView view, final Map cacheImage, final int position) {
        this.view = view;
        this.cacheImage = cacheImage;
        this.position = position;
    }

    @Override
    public final void imageLoaded(final Object imageResult, final String message) {
        view.stopLoading(true);
        if (cacheImage != null) {
            if (imageResult != null) {
                // Any exception from the cast or from the fit is dropped, so the result is still
                // cached afterward.
                try {
                    final Bitmap result = (Bitmap) imageResult;
                    view.fitSreemSize(result);
                } catch (final Exception e) {
                }
            }
            cacheImage.put(String.valueOf(position), imageResult);
        }
    }
}
