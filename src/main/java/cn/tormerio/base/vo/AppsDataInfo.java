/*
 * Lazily creates one shared instance that reads the server and splash values from string resources
 * once, so later reads return those first values.
 */
package cn.tormerio.base.vo;

import android.content.Context;

import cn.tormerio.base.R;

/**
 * 应用数据：服务器地址、启动页底图
 */
public class AppsDataInfo {
	private static AppsDataInfo instance;
	private String server;
	private String homePageSplash;

	private AppsDataInfo(Context context) {
		server = context.getString(R.string.apps_server);
		homePageSplash = context.getString(R.string.apps_home_page_splash);
	}

	public static synchronized AppsDataInfo getInstance(Context context) {
		if (instance == null) {
			// Using the application context keeps the shared instance from holding on to an
			// Activity.
			instance = new AppsDataInfo(context.getApplicationContext());
		}
		return instance;
	}

	/** 服务器地址，末尾不带“/” */
	public String getServer() {
		return server;
	}

	/** 启动页底图路径 */
	public String getHomePageSplash() {
		return homePageSplash;
	}
}
