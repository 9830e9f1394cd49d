/*
 * Sets a loaded bitmap as the background of an ImageView inside a LinearLayout. It stretches the
 * view to the full screen width and to a height that keeps the bitmap's aspect ratio. The view
 * changes only when cache.matchUrl accepts its current tag against the url captured at
 * construction; a null result clears the background instead.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsFragmentContainerActivity;

final class LinearLayoutImageCallback implements ImageLoadCallback {

	final ImageLoader2 cache;
	final ImageView imageView;
	final String url;

	LinearLayoutImageCallback(ImageLoader2 cache, ImageView imageView, String url) {
		this.cache = cache;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void imageLoaded(Object imageDrawable, String url) {
		if (imageDrawable != null) {
			if (cache.matchUrl(imageView.getTag() + "", this.url)) {
				Bitmap mBitmapOne = (Bitmap) imageDrawable;

				// 重新获取 整个imageView的大小
				int heightNew = (int) (((float) mBitmapOne.getHeight()) / mBitmapOne.getWidth() * AppsFragmentContainerActivity.screenWidth);

				// heightNew is height / width * screenWidth, so a 400x300 bitmap on a
				// 1080-pixel-wide screen gives 300 / 400 * 1080 = 810. These params are the
				// LinearLayout kind, so the view's parent must be a LinearLayout.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppsFragmentContainerActivity.screenWidth, heightNew);
				imageView.setLayoutParams(params);
				BitmapDrawable bitmapDrawable = new BitmapDrawable(mBitmapOne);
				imageView.setBackgroundDrawable(bitmapDrawable);
			}
		} else {
			if (cache.matchUrl(imageView.getTag() + "", this.url)) {
				imageView.setBackgroundDrawable(null);
			}
		}

	}
}
