/*
 * An image load callback that only ends the view's loading state, ignoring the result.
 */
package cn.tormerio.base.views;

import cn.tormerio.base.utilities.ImageLoadCallback;

/**
 * 图片加载接口
 */
final class ImageLoadedStopHandler implements ImageLoadCallback {
    final AppsImageView view;

    ImageLoadedStopHandler(final AppsImageView view) {
        this.view = view;
    }

    @Override
    public final void imageLoaded(final Object imageResult, final String message) {
        view.stopLoading(true);
    }
}
