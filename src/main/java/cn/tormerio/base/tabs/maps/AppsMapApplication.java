/*
 * Application subclass that runs once at process start. It keeps the application context in a
 * static field, initializes the global image loader with the default configuration, and creates
 * the location client with a MapLocationListener registered. The client is only created and given
 * its listener here; nothing in this class starts it.
 */
package cn.tormerio.base.tabs.maps;

import android.app.Application;
import android.content.Context;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用的Application：初始化图片加载器，持有百度定位客户端
 */
public class AppsMapApplication extends Application {
	public static Context appContext;
	/** 定位客户端，定位结果交给MapLocationListener */
	public LocationClient locationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		// Static so code without a Context can reach it. It is null until this onCreate runs.
		appContext = getApplicationContext();
		// The image loader is initialized here, before any screen asks it to load images.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new MapLocationListener(this));
	}
}
