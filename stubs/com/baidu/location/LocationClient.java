// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient): there is no location
// service here, so start() delivers no fix to the registered listeners.
package com.baidu.location;

import android.content.Context;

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
	}

	public void stop() {
		started = false;
	}

	public String getVersion() {
		return "stand-in";
	}
}
