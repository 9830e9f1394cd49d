/*
 * Broadcasts an intent whose action is kickAction and appID joined by an underscore; a missing key
 * puts the text null into the action.
 */
package com.push.config;

import android.content.Context;
import android.content.Intent;

/**
 * 发送广播 (kickAction_appID) 启动推送服务
 */
public class NotificationKicker {

	public static void kickStartNotificationService(Context context) {
		AppConfig config = AppConfig.getInstance();
		Intent intent = new Intent(config.getValue("kickAction", null) + "_" + config.getValue("appID", null));
		context.sendBroadcast(intent);
	}
}
