/*
 * Process-wide helper bound to one Context that keeps a persistent device token and reports device
 * details with a coarse location. getToken reads DEVICE_TOKEN from ProjectDB and, only when it is
 * absent, generates one and stores it. submitDeviceInfo asks the network provider for a location
 * update and sends the token, ANDROID_ID, appID and coordinates through DeviceInfoSubmitter. A
 * provider being disabled, a status other than AVAILABLE, a 10 second timeout or a registration
 * exception each send 0,0 instead.
 */
package cn.tormerio.apn.client;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sdk.api.DeviceInfoSubmitter;
import com.push.config.AppConfig;

import java.util.Random;
import java.util.UUID;

public class Tools {
	static Tools instance = null;
	Context ctx = null;

	private Tools(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Returns null until getInstance(Context) has run.
	 */
	public static Tools getInstance() {
		return instance;
	}

	/**
	 * The first Context wins; later calls ignore their argument. The method is not synchronized.
	 */
	public static Tools getInstance(Context ctx) {
		if (instance == null) {
			instance = new Tools(ctx);
		}
		return instance;
	}

	public String genDeviceID() {
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		if (imei == null || imei.trim().length() <= 0) {
			// Without an IMEI, a clock-seeded random long is used in its place. It can be
			// negative, e.g. "-4211".
			imei = "" + new Random(System.currentTimeMillis()).nextLong();
		}
		// The random UUID makes every call return a different ID, which is why getToken stores the
		// first one. replaceAll also strips a leading minus from a negative random long.
		String deviceId = "APPS123" + imei + UUID.randomUUID().toString();
		deviceId = deviceId.replaceAll("-", "");
		return deviceId;
	}

	public String getToken() {
		ProjectDB projectDB = ProjectDB.getInstance() != null ? ProjectDB
				.getInstance() : ProjectDB.getInstance(ctx);
		String token = projectDB.getAVPValue("DEVICE_TOKEN");
		// Only a missing value triggers generation; a stored empty string is returned as is.
		if (token == null) {
			token = genDeviceID();
			if (token == null || token.trim().length() <= 0) {
				return null;
			}
			projectDB.putAVPKey("DEVICE_TOKEN", token);
		}

		return token;
	}

	public void submitDeviceInfo() {
		String devId = Settings.Secure.getString(ctx.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		final String appId = AppConfig.getInstance().getValue("appID", null);
		final String token = getToken();

		// Without a token nothing is sent and no listener is registered.
		if (token == null || token.trim().length() <= 0) {
			return;
		}

		final LocationManager locationManager = (LocationManager) ctx
				.getSystemService(Context.LOCATION_SERVICE);

		final CustomLocationListener locationListener = new CustomLocationListener() {
			boolean submitted = false;

			public boolean isSubmitted() {
				return submitted;
			}

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
				Log.d("xxx", "status change:" + status);
				if (status != LocationProvider.AVAILABLE) {
					Log.d("xxx", "LBS not abailable");
					submit(0, 0);
				}
			}

			@Override
			public void onProviderEnabled(String provider) {

			}

			@Override
			public void onProviderDisabled(String provider) {
				Log.d("xxx", "LBS not abailable");
				submit(0, 0);
			}

			@Override
			public void onLocationChanged(Location location) {
				Log.d("location", "x:" + location.getLatitude() + "   y:"
						+ location.getLongitude());
				submit(location.getLatitude(), location.getLongitude());
			}

			public void submit(double x, double y) {
				// Unregistering first stops further callbacks. The submitted flag lets the timeout
				// skip a second send.
				locationManager.removeUpdates(this);
				submitted = true;
				// Coordinates are sent as double-to-string text, so submit(0, 0) sends "0.0".
				DeviceInfoSubmitter.getInstance().submitDeviceInfo(token,
						devId, "NOTDEFINED", appId, "1.0", "3", x + "", y + "",
						ctx.getApplicationContext(), null);
			}
		};
		try {
			// minTime 0 and minDistance 0 ask for updates as soon as they are available; the first
			// one submits.
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
			Log.d("xxx", "register the  locationManager");
			// Fall back to an empty location if no update arrives in time
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// Runs 10000 ms later on the looper of the thread that called
					// submitDeviceInfo, and does nothing if a callback already submitted.
					if (locationListener.isSubmitted() == false) {
						Log.d("xxx", "Have no response from locationManager....");
						locationListener.submit(0, 0);
					}
				}
			}, 10 * 1000);

		} catch (Exception e) {
			Log.d("xxx", "Exception found in locationManager");
			// Sends the same "0.0" strings that submit(0, 0) would produce.
			DeviceInfoSubmitter.getInstance().submitDeviceInfo(token, devId,
					"NOTDEFINED", appId, "1.0", "3", "0.0", "0.0",
					ctx.getApplicationContext(), null);
		}
	}
}
