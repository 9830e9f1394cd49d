/*
 * Wraps an ImageLoadCallback. When an image arrives, the result is dropped unless the ImageView's
 * tag still matches the key this listener was created with. On a match the result goes to the
 * wrapped callback, and the view's background becomes a rounded-corner copy of the bitmap.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * 图片加载完成后处理成圆角再显示
 */
final class RoundImageListener implements ImageLoadCallback {
    final ImageLoadCallback callback;
    final int key;
    final ImageView imageView;
    final ImageLoader2 loader;

    RoundImageListener(ImageLoader2 imageLoader, ImageLoadCallback callback, ImageView view, int id) {
        this.loader = imageLoader;
        this.callback = callback;
        this.imageView = view;
        this.key = id;
    }

    @Override
    public final void imageLoaded(Object result, String data) {
        // Tag and key are compared as strings through matchKey; a view whose tag has changed since
        // the load began ignores the late result.
        if (!loader.matchKey("" + imageView.getTag(), "" + key))
            return;
        if (callback != null)
            callback.imageLoaded(result, data);
        // result must be a Bitmap; null clears the background.
        imageView.setBackgroundDrawable(result == null ? null : new BitmapDrawable(round((Bitmap) result)));
    }

    // 圆角半径为短边的1/10
    private static Bitmap round(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The radius is a tenth of the shorter side, e.g. 200 by 100 gives 10.
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        // SRC_IN keeps bitmap pixels only where the rounded rectangle was drawn, so the corners
        // come out transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
