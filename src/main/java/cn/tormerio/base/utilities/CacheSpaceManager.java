/*
 * Tracks, per cache directory, the total bytes of cached images as a String in SharedPreferences
 * under the directory name, and empties the directory once that total passes a limit.
 * appendCachedSize adds one file's length after the image is written. checkCacheSpaceLimit
 * compares the total with the limit, deletes the files and resets the total to 0.
 */
package cn.tormerio.base.utilities;

import android.content.Context;

import java.io.File;

/**
 * 图片缓存空间管理：记录已缓存图片的大小，超过上限时清空缓存目录
 */
public final class CacheSpaceManager {

	private static CacheSpaceManager instance;

	/**
	 * Created lazily; synchronized so two threads cannot each build an instance.
	 */
	public static synchronized CacheSpaceManager getInstance() {
		if (instance == null) {
			instance = new CacheSpaceManager();
		}
		return instance;
	}

	// 缓存图片的目录：存储根目录/包名/dirName
	private File cacheDir(Context context, String dirName) {
		// The storage path is joined directly to the package name, so it has to end with a
		// separator.
		return new File(BitmapStorage.getInstance().getStoragePath(context) + context.getPackageName() + "/" + dirName);
	}

	/**
	 * 把刚缓存的图片大小累加到配置file的key中
	 */
	public final synchronized void appendCachedSize(Context context, String file, String url, String key) {
		// The file name is the URL text after the last slash; with no slash, lastIndexOf gives -1
		// and the whole URL is used. A file that does not exist has length 0 and adds nothing.
		File image = new File(cacheDir(context, key), url.substring(url.lastIndexOf("/") + 1));
		long size = Long.parseLong((String) ConfigUtils.readConfig(context, file, key, "0", 5)) + image.length();
		ConfigUtils.saveConfig(context, file, key, size, 5, true);
	}

	/**
	 * 缓存超过limitMB兆时清空缓存目录key
	 */
	public final synchronized void checkCacheSpaceLimit(Context context, String file, String key, float limitMB) {
		long size = Long.parseLong((String) ConfigUtils.readConfig(context, file, key, "0", 5));
		// limitMB is in megabytes: 1.5 gives 1.5*1024*1024 = 1572864 bytes.
		if (size > limitMB * 1024 * 1024) {
			File[] images = cacheDir(context, key).listFiles();
			if (images != null) {
				for (File image : images) {
					image.delete();
				}
			}
			ConfigUtils.saveConfig(context, file, key, "0", 5, true);
		}
	}
}
