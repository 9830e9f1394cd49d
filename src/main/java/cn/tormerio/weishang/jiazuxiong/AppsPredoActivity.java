/*
 * Base activity that runs startup work. onCreate removes the title bar and calls initApp, which
 * resets the stored user location to "0", turns the OpenCache flag on, starts the chat
 * notification service and launches a background cache-space check. Subclasses inherit
 * isFromPushNotification to read a "tabID" extra from the launching intent.
 */
package cn.tormerio.weishang.jiazuxiong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import cn.tormerio.base.utilities.ConfigUtils;

// 负责APP初始化前
public class AppsPredoActivity extends Activity {

	public void initApp() {

		ConfigUtils.saveConfig(getApplicationContext(),
				"cache.data", "UserLocationLatitude", "0",
				5, true);
		ConfigUtils.saveConfig(getApplicationContext(),
				"cache.data", "UserLocationLongitude", "0",
				5, true);
		ConfigUtils.saveConfig(getApplicationContext(),
				"cache.data", "OpenCache", Boolean.valueOf(true),
				2, true);
		Intent intent = new Intent();
		intent.setClass(this, ChatNotificationService.class);
		startService(intent);

		CacheCheckThread cacheCheckThread = new CacheCheckThread(this);
		cacheCheckThread.start();
	}

	/**
	 * Returns null when the launching intent carries no "tabID" extra.
	 */
	public String isFromPushNotification() {
		Intent intent = getIntent();
		String extra = intent.getStringExtra("tabID");
		return extra;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除应用的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initApp();
	}
}
