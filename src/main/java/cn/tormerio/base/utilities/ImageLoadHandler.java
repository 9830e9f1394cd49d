/*
 * Handler that delivers a Drawable posted by ImageLoadTask to the caller's ImageLoadListener. It
 * runs on the thread that created the handler and passes along the url and suffix captured with
 * the request.
 */
package cn.tormerio.base.utilities;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {
    final AsyncImageLoader loader;
    final ImageLoadListener listener;
    final String url;
    final String suffix;

    ImageLoadHandler(AsyncImageLoader loader, ImageLoadListener listener, String url, String suffix) {
        this.loader = loader;
        this.listener = listener;
        this.url = url;
        this.suffix = suffix;
    }

    @Override
    public final void handleMessage(Message message) {
        // message.obj must hold a Drawable; the message's what field is not read.
        listener.imageLoaded((Drawable) message.obj, url, suffix);
    }
}
