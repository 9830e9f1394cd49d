/*
 * Downloads an image's bytes off the UI thread, then on the UI thread decodes them, saves them in
 * the byte cache under the URL and sets the bitmap as the view's background. A failed download
 * yields null and leaves the view untouched.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.tormerio.base.net.HttpHelper;

final class ImageLoadTask2 extends AsyncTask<String, Void, byte[]> {
	private ImageView imageView;
	private String imageUrl;
	
	ImageLoadTask2(ImageView imageView) {
		this.imageView = imageView;
	}

	private byte[] downloadBytes(String... url) {
		byte[] data = null;
		try {
			// Recorded here so that onPostExecute can use the URL as the cache key.
			imageUrl = url[0];
			data = HttpHelper.getBytesFromNet(url[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	protected final byte[] doInBackground(String... params) {
		return downloadBytes(params);
	}
	@Override
	protected final void onPostExecute(byte[] bytes) {
		if (bytes != null) {
			Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			ImageCacheUtils.saveCachedBytes(imageView.getContext(), imageUrl, bytes);
			if (imageView != null) {
				imageView.setBackgroundDrawable(new BitmapDrawable(b));
			}
		}
	}
}
