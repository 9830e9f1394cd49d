/*
 * Runnable that AsyncImageLoader queues on its executor. On the worker thread it loads the image
 * with loadImageFromUrl and caches it in the loader's soft-reference map under the url. It then
 * posts the image to the handler, which carries it back to the requesting thread.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ImageLoadTask implements Runnable {
    final AsyncImageLoader loader;
    final Context context;
    final String url;
    final String suffix;
    final boolean zoomout;
    final Handler handler;

    ImageLoadTask(AsyncImageLoader loader, Context context, String url, String suffix, boolean zoomout, Handler handler) {
        this.loader = loader;
        this.context = context;
        this.url = url;
        this.suffix = suffix;
        this.zoomout = zoomout;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Drawable drawable = AsyncImageLoader.loadImageFromUrl(context, url, suffix, zoomout);
        
        // A null Drawable means the load failed; no message is sent, so the listener is never told
        // about failures.
        if ((drawable != null) && (loader.drawableCache != null)) {
            loader.drawableCache.put(url, new SoftReference<Drawable>(drawable));
            // The map entry is written before posting, so a loadDrawable call made after
            // imageLoaded runs finds the image in memory.
            Message message = handler.obtainMessage(0, drawable);
            handler.sendMessage(message);
        }
    }
}
