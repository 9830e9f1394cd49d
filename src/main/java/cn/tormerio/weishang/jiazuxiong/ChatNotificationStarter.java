package cn.tormerio.weishang.jiazuxiong;

import android.content.Context;

import cn.tormerio.apn.client.NotificationStarter;
import com.push.config.PushConfig;

public class ChatNotificationStarter extends NotificationStarter {

	public ChatNotificationStarter() {
		//如果PushConfig中没有找到配置，将是空字符串""
		super.setNotificationIntent(PushConfig.getInstance().getValue("notification_service", ""));
		super.setMyAppID(PushConfig.getInstance().getValue("appID", ""));
		super.setKickAction(PushConfig.getInstance().getValue("kickAction", "") + "_" + PushConfig.getInstance().getValue("appID", ""));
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
