/*
 * An image load callback that only ends the view's loading state, whatever the result is.
 */
package cn.tormerio.base.views;

import cn.tormerio.base.utilities.ImageLoadCallback;

/**
 * 图片加载完成后,进行相关处理
 */
final class ImageLoadedStopNotifier implements ImageLoadCallback {
    final AppsImageView view;

    ImageLoadedStopNotifier(final AppsImageView view) {
        this.view = view;
    }

    @Override
    public final void imageLoaded(final Object imageResult, final String message) {
        view.stopLoading(true);
    }
}
