/*
 * Broadcast receiver that repaints the activity's navigation bar with the color string held in
 * AppConfig, whatever the intent carries.
 */
package cn.tormerio.weishang.home_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import cn.tormerio.base.config.AppConfig;

/**
 * Applies the configured navigation bar color
 */
final class BackgroundColorReceiver extends BroadcastReceiver {

	final Home_PageFragmentActivity activity;
	
	BackgroundColorReceiver(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// A null setting leaves the current color; a string Color.parseColor rejects throws
		// IllegalArgumentException out of onReceive.
		if(AppConfig.navigationBarColor != null) {
			activity.navigationBar.setBackgroundColor(Color.parseColor(AppConfig.navigationBarColor));
		}
	}
}
