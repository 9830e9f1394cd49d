/*
 * Holds the push settings in one Properties object, built on first use and shared by the process.
 * The raw properties resource is loaded first, then appID and main_activity_name are set from a
 * string resource and the package name, replacing those keys if the file has them. getInstance
 * gets the Application through ActivityThread.currentApplication by reflection, so callers pass no
 * Context.
 */
package com.push.config;

import android.content.Context;

import cn.tormerio.base.R;

import java.io.InputStream;
import java.util.Properties;

/**
 * 推送配置: res/raw/androidpn.properties 中的键值 (kickAction, notification_service, xmppHost ...),
 * 加上应用自身的 appID (R.string.apps_app_id) 和 main_activity_name (应用包名)。
 * 广播接收器在构造时就要读取, 所以不需要传入 Context。
 */
public class AppConfig {

	private static AppConfig instance;

	private final Properties properties = new Properties();

	private AppConfig(Context context) {
		try {
			InputStream in = context.getResources().openRawResource(R.raw.androidpn);
			properties.load(in);
			in.close();
		} catch (Exception e) {
			// If the file is missing or can't be read, only the two keys set below exist, and
			// getValue returns the default for every other key.
			e.printStackTrace();
		}
		properties.setProperty("appID", context.getString(R.string.apps_app_id));
		properties.setProperty("main_activity_name", context.getPackageName());
	}

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			try {
				Context context = (Context) Class.forName("android.app.ActivityThread")
						.getMethod("currentApplication").invoke(null);
				instance = new AppConfig(context);
			} catch (Exception e) {
				// The instance stays null on failure, so the next call tries again.
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	public String getValue(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
