/*
 * Restarts the XMPP push connection when a broadcast arrives whose action is
 * "cn_tormerio_reconnect_" followed by the configured appID. If an XmppManager was supplied, it is
 * disconnected and reconnected. Otherwise a new one is built from the NotificationService,
 * connected and kept in the field, so later broadcasts take the reconnect path.
 */
package cn.tormerio.apn.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.push.config.AppConfig;

public final class ReConnectXmmppReceiver extends BroadcastReceiver {
	private	NotificationService	notificationService;
	
	private Handler handler = new Handler() {
	};
	private XmppManager xmppManager;

	public ReConnectXmmppReceiver(XmppManager xmppManager,NotificationService notificationService) {
		this.xmppManager = xmppManager;
		this.notificationService = notificationService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.i("xxx-ReConnectXmmppReceiver"," ==getonReceive" + intent.getAction());
		final String action = intent.getAction();
		// Null or blank actions are dropped before any config lookup.
		if (action == null || action.trim().length() <= 0) {
			return;
		}
		
		// The expected action is rebuilt on every broadcast. If getValue returns null, string
		// concatenation yields "cn_tormerio_reconnect_null".
		String kickAction = "cn_tormerio_reconnect_" + AppConfig.getInstance().getValue("appID", null);
		Log.i("xxx-ReConnectXmmppReceiver"," ==kickAction" + kickAction);
		// The comparison ignores case.
		if(action.equalsIgnoreCase(kickAction)){
			if(xmppManager != null){
				try{
					Log.i("xxx-ReConnectXmmppReceiver","ReConnectXmmpp");
					// Disconnect runs before reconnect. Any exception from either call is printed
					// and swallowed, so onReceive itself never throws from here.
					xmppManager.disconnect();
					xmppManager.reconnect();
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				if (notificationService!=null) {
					xmppManager = new XmppManager(notificationService);
					xmppManager.connect();
				}else
				{
					Log.i("notificationService---","notificationService  \u03aa\ufffd\ufffd");
				}
				Log.i("xmppManager---","xmppManager  \u03aa\ufffd\ufffd");
			}
			
		}
	}
}
