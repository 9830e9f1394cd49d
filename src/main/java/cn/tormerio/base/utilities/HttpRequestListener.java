package cn.tormerio.base.utilities;

import org.json.JSONException;

/**
 * HttpRequest的结果回调，在主线程中调用
 */
public interface HttpRequestListener {

	/**
	 * 请求成功
	 * 
	 * @param request 发出请求的HttpRequest
	 * @param url 请求时传入的url（同一个String对象）
	 * @param body 返回的内容
	 */
	public void httpRequestDidFinish(HttpRequest request, String url, String body) throws JSONException;

	/**
	 * 请求失败
	 */
	public void httpRequestDidFail(HttpRequest request, String url);
}
