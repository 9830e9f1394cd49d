package cn.tormerio.base.utilities;

/**
 * 图片加载完成的回调接口
 */
public interface ImageLoadCallback {

	/**
	 * @param image 加载得到的Bitmap或Drawable，失败时为null
	 * @param url 图片地址
	 */
	public void imageLoaded(Object image, String url);
}
