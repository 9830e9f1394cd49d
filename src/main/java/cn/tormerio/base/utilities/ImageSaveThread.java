/*
 * When run, adds the image at url to the size total that CacheSpaceManager keeps under
 * "cache.data" and "cachedImages", then logs the url.
 */
package cn.tormerio.base.utilities;

import android.content.Context;

// 在后台线程中把已缓存的图片记入缓存大小
final class ImageSaveThread extends Thread {
	final Context context;
	final String url;

	ImageSaveThread(Context context, String url) {
		super();
		this.context = context;
		this.url = url;
	}

	public void run() {

		CacheSpaceManager.getInstance().appendCachedSize(context, "cache.data", this.url, "cachedImages");

		AppLog.e("AppsImageLoader.saveImageToLocal()", this.url + "");
	}
}
