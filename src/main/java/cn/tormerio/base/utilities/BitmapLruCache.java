/*
 * Adapts a byte-size-limited LruCache to Volley's ImageLoader.ImageCache, so Volley stores and
 * reads decoded bitmaps by its own key. Eviction is handled by BitmapSizeLruCache.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Bitmap LRUCache
 * @see BitmapSizeLruCache
 */
public final class BitmapLruCache implements com.android.volley.toolbox.ImageLoader.ImageCache {

    // Cache Type
    private LruCache<String, Bitmap> cache;

    public BitmapLruCache() {
        // Set Cache Size
        cache = new BitmapSizeLruCache(this);
    }

    @Override
    public final Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public final void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

}
