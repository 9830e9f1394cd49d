package cn.tormerio.base.utilities;

/**
 * HttpRequest的结果回调（只关心返回内容），在主线程中调用
 */
public interface OnHttpResponseListener {

	/**
	 * 请求成功，返回内容
	 */
	public void onResult(String result);

	/**
	 * 请求被取消
	 */
	public void onHttpCanceled(String errorMsg);

	/**
	 * 网络错误
	 */
	public void onHttpError();
}
