/*
 * Submits device details to the server as a form POST. submitDeviceInfo builds the parameters on
 * the caller's thread; a new thread for each call encodes and sends them and reads the whole
 * reply. The result goes back to the main thread as a NetworkEvent. One shared instance is created
 * on first use, and it holds no state of its own.
 */
package com.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.tormerio.apn.client.NetworkEvent;
import cn.tormerio.apn.client.NetworkEventListener;
import cn.tormerio.base.vo.AppsDataInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 向后台提交设备信息 (推送 token、设备号、应用、位置)
 */
public class DeviceInfoSubmitter {

	private static DeviceInfoSubmitter instance;

	public static synchronized DeviceInfoSubmitter getInstance() {
		if (instance == null) {
			instance = new DeviceInfoSubmitter();
		}
		return instance;
	}

	/**
	 * POSTs the device information on a worker thread; the listener (may be null) gets the answer
	 * on the main thread: status 1 with the body in jsonObj, or status 0.
	 */
	public void submitDeviceInfo(String token, String deviceId, String deviceName, String appId,
			String version, String deviceType, String latitude, String longitude,
			Context context, final NetworkEventListener listener) {
		// AppsDataInfo supplies the server base, read on the calling thread before the worker
		// starts.
		final String url = AppsDataInfo.getInstance(context).getServer() + "/EPlus/device_submitDeviceInfo.action";
		// A LinkedHashMap keeps the fields in insertion order in the form body.
		final Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", token);
		params.put("deviceId", deviceId);
		params.put("deviceName", deviceName);
		params.put("appId", appId);
		params.put("version", version);
		params.put("deviceType", deviceType);
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("jsoncallback", "apps123callback");
		new Thread() {
			@Override
			public void run() {
				final NetworkEvent event = new NetworkEvent();
				try {
					StringBuilder form = new StringBuilder();
					for (Map.Entry<String, String> entry : params.entrySet()) {
						if (form.length() > 0) {
							form.append('&');
						}
						// Values are URL-encoded as UTF-8 and a null value is sent as empty, while
						// keys are appended unencoded; deviceName "My Phone" becomes
						// deviceName=My+Phone.
						form.append(entry.getKey()).append('=')
								.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					// getInputStream throws for an HTTP error status, so such replies end in the
					// catch with status 0.
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int read;
					while ((read = in.read(buffer)) != -1) {
						body.write(buffer, 0, read);
					}
					in.close();
					connection.disconnect();
					event.setJsonObj(body.toString("UTF-8"));
					event.setStatus(1);
				} catch (Exception e) {
					Log.d("xxx", "Fail to submit device info:" + e.getMessage());
					event.setStatus(0);
					event.setMessage(e.getMessage());
				}
				// The event is completed on the worker and then posted to the main looper, so the
				// listener runs on the UI thread; with a null listener the result is dropped.
				if (listener != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							listener.performAction(event);
						}
					});
				}
			}
		}.start();
	}
}
