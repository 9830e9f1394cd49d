/*
 * Loads a bitmap from a URL on the thread that runs it and stores it in the loader's cache under
 * the given key. It then posts the bitmap to the handler as what 0 with the bitmap in obj.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class LoadBitmapRunnable implements Runnable {
    final ImageLoader2 loader;
    final String url;
    final Handler handler;
    final String cacheKey;

    LoadBitmapRunnable(ImageLoader2 imageLoader, String url2,
            String cacheKey2, Handler handler2) {
        this.loader = imageLoader;
        this.url = url2;
        this.cacheKey = cacheKey2;
        this.handler = handler2;
    }

    @Override
    public final void run() {
        try {
            Bitmap bitmap = ImageLoader2.loadBitmapFromUrl(this.url);
            this.loader.cacheMap.put(this.cacheKey, bitmap);
            Message msg = handler.obtainMessage(0, bitmap);
            handler.sendMessage(msg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
