/*
 * Configures the inherited notification starter from push configuration values read at
 * construction; the two overrides only delegate to the superclass.
 */
package cn.tormerio.weishang.jiazuxiong;

import android.content.Context;

import cn.tormerio.apn.client.NotificationStarter;
import com.push.config.AppConfig;

public class ChatNotificationStarter extends NotificationStarter {

	public ChatNotificationStarter() {
		//如果PushConfig中没有找到配置，将是空字符串""
		super.setNotificationIntent(AppConfig.getInstance().getValue("notification_service", ""));
		super.setMyAppID(AppConfig.getInstance().getValue("appID", ""));
		// The kick action joins the configured kickAction and appID with "_", so "kick" and "42"
		// give "kick_42", and two missing values give "_".
		super.setKickAction(AppConfig.getInstance().getValue("kickAction", "") + "_" + AppConfig.getInstance().getValue("appID", ""));
	}

	@Override
	public void bindService(Context context, String action, String myComponentName, String kickAction, String callbackAction) {
		super.bindService(context, action, myComponentName, kickAction, callbackAction);
	}

	@Override
	public void stopService(Context context) {
		super.stopService(context);
	}

}
