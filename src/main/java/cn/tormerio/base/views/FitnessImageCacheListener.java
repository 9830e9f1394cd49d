/*
 * An image load callback that ends the view's loading state, records the result in an optional map
 * keyed by position, and resizes the view to the loaded bitmap using the stored sizes.
 */
package cn.tormerio.base.views;

import android.graphics.Bitmap;

import java.util.Map;

import cn.tormerio.base.utilities.ImageLoadCallback;

final class FitnessImageCacheListener implements ImageLoadCallback {
    final AppsFitnessImageView view;
    final Map cacheImage;
    final int position;
    final int[] sizes;

    FitnessImageCacheListener(final AppsFitnessImageView view, final Map cacheImage, final int position, final int[] sizes) {
        this.view = view;
        this.cacheImage = cacheImage;
        this.position = position;
        this.sizes = sizes;
    }

    @Override
    public final void imageLoaded(final Object imageResult, final String message) {
        view.stopLoading(true);
        if (cacheImage != null) {
            // Null results are stored too. Position 3, for example, becomes the key "3".
            cacheImage.put(String.valueOf(position), imageResult);
        }
        if (imageResult != null) {
            final Bitmap result = (Bitmap) imageResult;
            view.fitSize(result, sizes);
        }
    }
}
