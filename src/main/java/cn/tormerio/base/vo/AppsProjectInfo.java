/*
 * Lazily builds one shared instance that reads the app id and app name from string resources
 * through the application context.
 */
package cn.tormerio.base.vo;

import android.content.Context;

import cn.tormerio.base.R;

/**
 * 项目信息：应用ID、应用名称
 */
public class AppsProjectInfo {
	private static AppsProjectInfo instance;
	/**
	 * Public as well as returned by getAppID, so code can reassign it directly.
	 */
	public String appID;
	private String appName;

	private AppsProjectInfo(Context context) {
		appID = context.getString(R.string.apps_app_id);
		appName = context.getString(R.string.app_name);
	}

	public static synchronized AppsProjectInfo getInstance(Context context) {
		if (instance == null) {
			instance = new AppsProjectInfo(context.getApplicationContext());
		}
		return instance;
	}

	public String getAppID() {
		return appID;
	}

	public String getAppName() {
		return appName;
	}
}
