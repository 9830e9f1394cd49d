/*
 * Sends form-encoded POST requests on a shared cached thread pool and reports the outcome on the
 * main thread. The HttpRequestListener overload runs send on a worker thread, then posts a
 * Runnable that reports failure when send returned null and success with the body otherwise. The
 * OnHttpResponseListener overload adapts to that listener, mapping to onResult and onHttpError.
 * send builds the body, writes it, and reads the whole response only on HTTP 200.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * 异步的表单POST请求：在工作线程中发送，结果回到主线程交给监听者
 */
public final class HttpRequest {

	/**
	 * Shared by every instance; a cached pool starts threads as needed and reuses idle ones.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	final Context context;
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread called post.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpRequest(Context context) {
		this.context = context;
	}

	/**
	 * 发送POST请求，结果在主线程回调listener，回调的url就是传入的url对象
	 */
	public final void post(final HttpRequestListener listener, final String url, final Map<String, String> params) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final String body = send(url, params);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Null stands for every failure in send: a non-200 status, an exception or
						// a timeout.
						if (body == null) {
							listener.httpRequestDidFail(HttpRequest.this, url);
							return;
						}
						// A JSONException thrown by the listener is printed and dropped; other
						// runtime exceptions are not caught here and reach the main thread.
						try {
							listener.httpRequestDidFinish(HttpRequest.this, url, body);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	public final void post(final OnHttpResponseListener listener, String url, Map<String, String> params) {
		post(new HttpRequestListener() {
			@Override
			public void httpRequestDidFinish(HttpRequest request, String url, String body) {
				listener.onResult(body);
			}

			@Override
			public void httpRequestDidFail(HttpRequest request, String url) {
				listener.onHttpError();
			}
		}, url, params);
	}

	/**
	 * 支付宝支付通知的POST请求
	 */
	public final void postzhibubao(HttpRequestListener listener, String url, Map<String, String> params) {
		// Takes the same path as post with an HttpRequestListener.
		post(listener, url, params);
	}

	// 同步发送表单，失败返回null
	static String send(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			// With null params the body is empty but is still posted.
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (form.length() > 0) {
						form.append('&');
					}
					// Keys and values are URL-encoded as UTF-8 in the map's iteration order, and a
					// null value becomes empty; e.g. a=1 and b=null give a=1&b=.
					form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
				}
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			// 30 seconds each for connecting and for reading.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 counts as failure, including other 2xx codes such as 201.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the response declares.
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early null returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
