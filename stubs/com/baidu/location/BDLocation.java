// Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation): the getters the app reads.
// Nothing here makes a fix; a test may hand the app's listener a subclass that answers its own values.
package com.baidu.location;

public class BDLocation {

	public String getTime() {
		return null;
	}

	/** 61 GPS, 161 network; 0 here: no fix */
	public int getLocType() {
		return 0;
	}

	public double getLatitude() {
		return 0;
	}

	public double getLongitude() {
		return 0;
	}

	public float getRadius() {
		return 0;
	}

	public float getSpeed() {
		return 0;
	}

	public int getSatelliteNumber() {
		return 0;
	}

	public String getCityCode() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public String getDistrict() {
		return null;
	}

	public float getDerect() {
		return 0;
	}

	public String getAddrStr() {
		return null;
	}

	public boolean isCellChangeFlag() {
		return false;
	}

	public boolean hasPoi() {
		return false;
	}

	public String getPoi() {
		return null;
	}
}
