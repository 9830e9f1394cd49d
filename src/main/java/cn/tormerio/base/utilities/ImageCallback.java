package cn.tormerio.base.utilities;

/**
 * 图片选择时的回调接口，当图片上传以后返回imageurl，当文件不能上传时回调backImagFile
 */
public abstract interface ImageCallback {
	
	/**
	 * 图片未能上传时回调
	 */
    void backImagFile();
	
    /**
	 * 返回imageurl
	 */
    void backImagUrl(String imageUrl);
}
