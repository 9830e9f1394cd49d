/*
 * An image load callback that only ends the view's loading state, whatever the result is.
 */
package cn.tormerio.base.views;

import cn.tormerio.base.utilities.ImageLoadCallback;

/**
 * 接口回调中调用,图片加载完后,进行相应的处理
 */
final class ImageLoadedStopListener implements ImageLoadCallback {
    final AppsImageView view;

    ImageLoadedStopListener(final AppsImageView view) {
        this.view = view;
    }

    @Override
    public final void imageLoaded(final Object imageResult, final String message) {
        view.stopLoading(true);
    }
}
