// Stand-in for the Baidu location SDK's options (com.baidu.location.LocationClientOption).
package com.baidu.location;

public class LocationClientOption {

	String addrType;
	boolean openGps;
	String coorType;
	int scanSpan;

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/**
	 * The span is only stored here; unlike the Baidu SDK, no periodic fixes follow.
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
