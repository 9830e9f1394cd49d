// Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation): the getters the app reads.
// The stand-in LocationClient fills the fields it makes a fix from; a new BDLocation is no fix.
package com.baidu.location;

public class BDLocation {

	int locType;
	double latitude, longitude;
	String city, district, addrStr;

	public String getTime() {
		return null;
	}

	/** 61 GPS, 161 network; 0 here: no fix */
	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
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
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public float getDerect() {
		return 0;
	}

	public String getAddrStr() {
		return addrStr;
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
