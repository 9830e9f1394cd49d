/*
 * Receives location callbacks from the Baidu location SDK and publishes the result through static
 * fields of AppConfig. onReceiveLocation stores latitude and longitude for every fix, and stores
 * address, district and city only for type-161 fixes. onReceivePoi stores only the address fields
 * for type-161 fixes. Both callbacks ignore a null argument. Both end by sending a local broadcast
 * with action "gps" and no extras, so receivers must read the new values from AppConfig.
 */
package cn.tormerio.base.tabs.maps;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppLog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/***
 * 定位结果回调，重写onReceiveLocation方法，可以直接获得BDLocation对象
 */

public final class MapLocationListener implements BDLocationListener {
	
	/**
	 * Its locationClient is read only to add the SDK version to the log text.
	 */
	final AppsMapApplication application;
	
	public MapLocationListener(AppsMapApplication application) {
		this.application = application;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;

		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		sb.append(location.getLatitude());
		// The value is kept as text, so a latitude of 31.2 is stored as "31.2". It is written for
		// every non-null fix, whatever its type.
		AppConfig.latitude = location.getLatitude()+"";
		
		sb.append("\nlontitude : ");
		sb.append(location.getLongitude());
		AppConfig.longitude = location.getLongitude()+"";
		
		sb.append("\nradius : ");
		sb.append(location.getRadius());
		if (location.getLocType() == 61) { // GPS定位结果
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());
		} else if (location.getLocType() == 161) { // 网络定位结果
			sb.append("\naddr : ");
			sb.append(location.getCityCode());
			AppLog.i("", location.getCityCode()+"---"+location.getCity()+"---"+location.getDistrict()+"----"+location.getDerect());
			// For fix types other than 161, the address, district and city keep whatever values an
			// earlier fix stored.
			AppConfig.address = location.getAddrStr();
			AppConfig.district = location.getDistrict();
			AppConfig.city = location.getCity();
		}
		sb.append("\nsdk version : ");
		sb.append(application.locationClient.getVersion());
		sb.append("\nisCellChangeFlag : ");
		sb.append(location.isCellChangeFlag());
		AppLog.i("location", sb.toString());
		
		// The broadcast is sent after AppConfig has been updated, so a receiver that reads
		// AppConfig on receipt sees this fix's values.
		Intent intent = new Intent("gps");
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(AppsMapApplication.appContext); 
		mLocalBroadcastManager.sendBroadcast(intent);
	}

	@Override
	public final void onReceivePoi(BDLocation poiLocation) {
		if (poiLocation == null) {
			return;
		}
		StringBuffer sb = new StringBuffer(256);
		sb.append("Poi time : ");
		sb.append(poiLocation.getTime());
		sb.append("\nerror code : ");
		sb.append(poiLocation.getLocType());
		sb.append("\nlatitude : ");
		sb.append(poiLocation.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(poiLocation.getLongitude());
		sb.append("\nradius : ");
		sb.append(poiLocation.getRadius());
		if (poiLocation.getLocType() == 161) { // 网络定位结果
			sb.append("\naddr : ");
			sb.append(poiLocation.getAddrStr());
			// Unlike onReceiveLocation, this callback leaves latitude and longitude in AppConfig
			// unchanged and updates only these three address fields.
			AppConfig.address = poiLocation.getAddrStr();
			AppConfig.district = poiLocation.getDistrict();
			AppConfig.city = poiLocation.getCity();
			AppLog.i("", poiLocation.getCityCode()+"---"+poiLocation.getCity()+"---"+poiLocation.getDistrict()+"----"+poiLocation.getDerect());
		}
		if (poiLocation.hasPoi()) {
			sb.append("\nPoi:");
			sb.append(poiLocation.getPoi());
		} else {
			sb.append("noPoi information");
		}
		
		Intent intent = new Intent("gps");
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(AppsMapApplication.appContext); 
		mLocalBroadcastManager.sendBroadcast(intent);
	}
}
