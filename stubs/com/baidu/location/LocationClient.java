// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient): there is no location
// service here, so start() hands the registered listeners, on the main thread, a network fix (type 161) made
// from the app's settings (res/values/settings.xml: apps_location_city, _district, _address, _latitude,
// _longitude); with no apps_location_city setting it delivers nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	final Context context;
	final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	LocationClientOption option;
	boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		final String city = setting("apps_location_city");
		if (city == null)
			return;
		final BDLocation location = new BDLocation();
		location.locType = 161;
		location.city = city;
		location.district = setting("apps_location_district");
		location.addrStr = setting("apps_location_address");
		location.latitude = Double.parseDouble(setting("apps_location_latitude"));
		location.longitude = Double.parseDouble(setting("apps_location_longitude"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started)
					return;
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
					listener.onReceiveLocation(location);
			}
		});
	}

	private String setting(String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? null : context.getString(id);
	}

	public void stop() {
		started = false;
	}

	public String getVersion() {
		return "stand-in";
	}
}
