/*
 * An image load callback that ends the view's loading state and stores the result, null included,
 * in the given map under the position as a string. The image is neither resized nor applied here.
 */
package cn.tormerio.base.views;

import java.util.Map;

import cn.tormerio.base.utilities.ImageLoadCallback;

final class ImageCacheListener implements ImageLoadCallback {
    final AppsImageView view;
    final Map cacheImage;
    final int position;

    ImageCacheListener(final AppsImageView view, final Map cacheImage, final int position) {
        this.view = view;
        this.cacheImage = cacheImage;
        this.position = position;
    }

    @Override
    public final void imageLoaded(final Object imageResult, final String message) {
        view.stopLoading(true);
        if (cacheImage != null) {
            cacheImage.put(String.valueOf(position), imageResult);
        }
    }
}
