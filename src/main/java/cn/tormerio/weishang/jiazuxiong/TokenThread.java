/*
 * Fetches the push token off the main thread. A non-empty token is stored on the activity and in
 * "tokenFile", and then message 1 to AutoPageHandler submits device info. The notification service
 * is kick-started whether or not a token came back, unless an exception is thrown first.
 */
package cn.tormerio.weishang.jiazuxiong;

import android.text.TextUtils;
import android.util.Log;

import cn.tormerio.apn.client.Tools;
import cn.tormerio.base.utilities.ConfigUtils;
import com.push.config.NotificationKicker;

final class TokenThread extends Thread {
	TokenThread(AppsSplashActivity activity) {
		this.activity = activity;
	}

	final AppsSplashActivity activity;

	/**
	 * 异步获取到token
	 */
	@Override
	public final void run() {
		try {
			Tools tools = Tools.getInstance(activity);
			String token = tools.getToken();
			Log.i("gg", "token fetched, empty=" + TextUtils.isEmpty(token));
			if (!TextUtils.isEmpty(token)) {
				activity.token = token;
				ConfigUtils.saveConfig(activity, "tokenFile",
						"token", activity.token,
						5, true);
				activity.autoPageHandler
						.sendEmptyMessage(1);
			}
			NotificationKicker.kickStartNotificationService(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
