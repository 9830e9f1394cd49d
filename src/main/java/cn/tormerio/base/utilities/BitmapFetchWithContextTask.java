/*
 * Loads a bitmap for a URL and sends it to the handler as message what 0. On the first load it
 * tries the local copy through ImageLoader2.getImageFromLocal. When that gives nothing, or on
 * later loads, it downloads the bitmap and saves it locally if the download worked. The bitmap
 * sent in the message may be null.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 加载网络图片：第一次进入时先取本地缓存，没有再从网络下载并缓存到本地
 */
final class BitmapFetchWithContextTask implements Runnable {
    final ImageLoader2 loader;
    final Context context;
    final String url;
    final boolean isFirst;
    final Handler handler;

    BitmapFetchWithContextTask(ImageLoader2 loader, Context context, String url, boolean isFirst, Handler handler) {
        this.loader = loader;
        this.context = context;
        this.url = url;
        this.isFirst = isFirst;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            Bitmap bitmap = null;
            // A null URL skips the local lookup and goes straight to the download.
            if (isFirst && url != null) {
                bitmap = ImageLoader2.getImageFromLocal(context, url);
            }
            if (bitmap == null) {
                bitmap = ImageLoader2.loadBitmapFromUrl(url);
                if (bitmap != null) {
                    ImageLoader2.saveImageToLocal(context, bitmap, url);
                }
            }
            handler.sendMessage(handler.obtainMessage(0, bitmap));
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the trace is printed and no message is sent, so the handler
            // hears nothing for this URL.
            e.printStackTrace();
        }
    }
}
