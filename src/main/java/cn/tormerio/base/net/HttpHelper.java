/*
 * Static helper that fetches a URL with a blocking HTTP GET through Apache HttpClient and returns
 * the whole response body as a byte array.
 */
package cn.tormerio.base.net;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class HttpHelper {
	private static String testServerUrl = "http://192.168.1.108/";
	private static String serverUrl = "http://t2.server.example/";
	
	public static byte[] getBytesFromNet(String url) throws ClientProtocolException, IOException {
		// A new client is built for every call, so no connections or cookies carry over between
		// requests.
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);
		// Blocks the calling thread, so on Android this must run off the main thread. The body is
		// returned whatever the status code.
		HttpResponse response = httpClient.execute(getRequest);
		HttpEntity httpEntity = response.getEntity();
		return EntityUtils.toByteArray(httpEntity);
	}
}
