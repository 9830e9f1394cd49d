/*
 * Bounds the bitmap cache by total pixel bytes rather than by entry count.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/*
 *	Set Cache Size:10485760
 */
final class BitmapSizeLruCache extends LruCache<String, Bitmap> {
    final BitmapLruCache owner;

    BitmapSizeLruCache(BitmapLruCache owner) {
        // The capacity is 10 MiB, in the units that sizeOf returns.
        super(1024 * 1024 * 10);
        this.owner = owner;
    }

    /**
     * Row bytes times height: a 100x100 ARGB_8888 bitmap counts as 400 * 100 = 40000.
     */
    @Override
    protected final int sizeOf(String key, Bitmap value) {
        // 返回图片字节大小
        return value.getRowBytes() * value.getHeight();
    }

}
