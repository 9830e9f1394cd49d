/*
 * Downloads a Drawable from url, stores it in the loader's cacheMap under cacheKey, then sends it
 * to the handler as message what 0.
 */
package cn.tormerio.base.utilities;

import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * 从网络加载Drawable，放入缓存后交给handler
 */
final class DrawableFetchTask implements Runnable {
    final ImageLoader2 loader;
    final String url;
    final String cacheKey;
    final Handler handler;

    DrawableFetchTask(ImageLoader2 loader, String url, String cacheKey, Handler handler) {
        this.loader = loader;
        this.url = url;
        this.cacheKey = cacheKey;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Drawable drawable = ImageLoader2.loadDrawableFromUrl(url);
        loader.cacheMap.put(cacheKey, drawable);
        // The drawable reaches the handler as msg.obj.
        handler.sendMessage(handler.obtainMessage(0, drawable));
    }
}
