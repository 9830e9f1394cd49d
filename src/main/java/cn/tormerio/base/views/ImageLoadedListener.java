/*
 * An image load callback that only ends the view's loading state.
 */
package cn.tormerio.base.views;

import cn.tormerio.base.utilities.ImageLoadCallback;

final class ImageLoadedListener implements ImageLoadCallback {
    final AppsImageView view;

    ImageLoadedListener(final AppsImageView view) {
        this.view = view;
    }

    /**
     * Both arguments are ignored, so success and failure end the same way.
     */
    @Override
    public final void imageLoaded(final Object imageResult, final String message) {
        view.stopLoading(true);
    }
}
