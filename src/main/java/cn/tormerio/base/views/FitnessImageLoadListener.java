/*
 * An image load callback without caching: it ends the view's loading state and, for a non-null
 * result, resizes the view using the sizes array given at construction.
 */
package cn.tormerio.base.views;

import android.graphics.Bitmap;

import cn.tormerio.base.utilities.ImageLoadCallback;

final class FitnessImageLoadListener implements ImageLoadCallback {
    final AppsFitnessImageView view;
    final int[] sizes;

    FitnessImageLoadListener(final AppsFitnessImageView view, final int[] sizes) {
        this.view = view;
        this.sizes = sizes;
    }

    @Override
    public final void imageLoaded(final Object imageResult, final String message) {
        view.stopLoading(true);
        if (imageResult != null) {
            final Bitmap result = (Bitmap) imageResult;
            view.fitSize(result, sizes);
        }
    }
}
