/*
 * Routes broadcasts to the push notification service by starting it, stopping it or passing a
 * message on. onReceive reads the action and a "command" extra and fills in defaults when either
 * is blank. It then picks one branch: a kick action with SEND_MESSAGE is re-sent under an
 * app-specific action, LOGIN starts the service with credentials, and LOGINOUT clears the stored
 * credentials and stops the service. INIT on a connectivity or kick broadcast starts or stops the
 * service depending on the network, and INIT on boot schedules a repeating alarm that sends the
 * kick action. The receiver keeps the context of its latest call in a field, and the network check
 * reads that field.
 */
package cn.tormerio.apn.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.push.config.AppConfig;

/**
 * Starts Push notification service from various events and broadcast receiver intent 
 * 
 */
public class NotificationStarter extends BroadcastReceiver {

	/**
	 * Log tag used by the service start and stop paths; other calls log under literal tags.
	 */
	private static final String LOGTAG = LogUtil.makeLogTag(NotificationStarter.class);

	/**
	 * Intent action naming the service; bindService and stopService both build their intents from
	 * it, so changing it through the setter moves both to a different service.
	 */
	protected String notificationIntent = "cn.tormerio.apn.client.NotificationService";

	/**
	 * Broadcast action carried by the boot alarm's pending intent; onReceive matches it both for
	 * SEND_MESSAGE forwarding and for the periodic INIT recheck.
	 */
	protected String kickAction = "cn_tormerio_PushNotificationStart_xxx";

	protected String myAppID;

	/**
	 * Set by bindService and onReceive; isNetworkAvailable dereferences it, so one of those must
	 * have run first.
	 */
	private Context context;

	/**
	 * Returns true only when there is an active network that reports itself connected; no active
	 * network (null info) counts as unavailable.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			Log.d("NotificationStarter", "Network is available");
			return true;
		}
		Log.d("NotificationStarter", "Network is not available");
		return false;
	}

	/**
	 * Starts the Notification Service.
	 */
	public void bindService(Context _context, String xmppServer, String appID, String xmppID, String xmppPasswd) {
		// The intent is limited to this app's package, and only the id and password go in as
		// extras; a null id or password is put in as a null extra.
		Intent intent = new Intent(getNotificationIntent());
		intent.setPackage(_context.getPackageName());
		intent.putExtra("xmppID", xmppID);
		intent.putExtra("xmppPasswd", xmppPasswd);
		this.context = _context;
		this.context.startService(intent);		
	}

	public String getKickAction() {
		return kickAction;
	}

	public String getMyAppID() {
		return myAppID;
	}

	public String getNotificationIntent() {
		return notificationIntent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Stored before any branch runs, so isNetworkAvailable sees the context of the broadcast
		// being handled.
		this.context = context;

		String action = intent.getAction();
		
		intent.getStringExtra("appID");
		intent.getStringExtra("packageName");

		String command = intent.getStringExtra("command");
		
		//是安卓底层action不带command参数
		if(command == null || command.trim().length() <= 0)
		{
			// A blank or whitespace-only command counts as missing, so a command of "  " also
			// becomes INIT.
			command = "INIT";
		}
		
		if(action == null || action.trim().length() <= 0)
		{
			// With this sentinel, an intent with no action falls past every branch and does
			// nothing.
			action = "NO_ACTION";
		}
		
		if(!action.equalsIgnoreCase("NO_ACTION"))
		{
			// This test runs before the command tests, so a kick broadcast carrying SEND_MESSAGE
			// is forwarded and never reaches the INIT recheck.
			if(action.equalsIgnoreCase(this.getKickAction()) && command.equalsIgnoreCase("SEND_MESSAGE"))
			{
				// The target action is the fixed prefix plus the configured appID; with appID "42"
				// it is "cn_tormerio_send_message_42", and a missing msgID extra is forwarded as
				// -1.
				String kickActionName = "cn_tormerio_send_message_" + AppConfig.getInstance().getValue("appID", null);
				Intent kickIntent = new Intent(kickActionName);
				kickIntent.putExtra("command", "SEND_MESSAGE");
				kickIntent.putExtra("msgID", intent.getLongExtra("msgID", -1));
				context.sendBroadcast(kickIntent);	
				
				Log.d("xxx", "Kicked Push client");		
			}
			else if(command.equalsIgnoreCase("LOGIN"))
			{
				String xmppID = intent.getStringExtra("xmppID");
				String xmppPasswd = intent.getStringExtra("xmppPasswd");
				// LOGIN passes only the credentials on; the server and appID arguments are null.
				this.bindService(context, null, null, xmppID, xmppPasswd);								
			}
			else if(command.equalsIgnoreCase("LOGINOUT"))
			{
				//注销时，清除XMPP用户信息，并关闭服务
				ProjectDB db = ProjectDB.getInstance(context);
				// Credentials are overwritten with empty strings rather than deleted, so later
				// reads find an empty value, not a missing key.
				db.putAVPKey("XMPP_USERNAME", "");
				db.putAVPKey("XMPP_PASSWORD", "");
				this.stopService(context);
			}
			else if (command.equalsIgnoreCase("INIT")) {
				// Intent to restart Push Service
				if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")
						|| action.equals("android.net.wifi.STATE_CHANGE")
						|| action.equals("android.net.wifi.STATE_CHANGE")
						|| action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
					// A connectivity or wifi change starts the service when the network is up and
					// stops it when it is down.
					if (isNetworkAvailable()) {
						Log.d(LOGTAG, "network is available");
						bindService(context, null, null, null, null);				
					} else {
						Log.d(LOGTAG, "network is down");
						this.stopService(context);
					}
				}
				// intent to re check Push service every X minute
				else if (action.equals(this.getKickAction())) {
					// rechecking intent when timer fired up

					if (isNetworkAvailable()) {
						Log.d(LOGTAG, "network is available");
						bindService(context, null, null, null, null);
					} else {
						Log.d(LOGTAG, "network is down");
						this.stopService(context);
					}
				}
				// Intent for Boot up completed
				else if (action.equals("android.intent.action.BOOT_COMPLETED")) {
					// Intent for startup complete
					PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, new Intent(this.getKickAction()), 0);
					// The pending broadcast carries the kick action and no command, so each time
					// it fires onReceive defaults to INIT and runs the network recheck branch.
					AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					// re confirm and start service every 10 minutes
					int alarmType = AlarmManager.RTC_WAKEUP;
					// A trigger time of 0 is already past, so the first alarm fires at once; the
					// interval is 10 * 60 * 1000 = 600000 ms, and RTC_WAKEUP wakes the device for
					// it.
					alarmManager.setRepeating(alarmType, 0, 10 * 60 * 1000, pIntent);
				}

			}
		}
	}

	public void setKickAction(String kickAction) {
		this.kickAction = kickAction;
	}

	public void setMyAppID(String myPackageID) {
		this.myAppID = myPackageID;
	}

	public void setNotificationIntent(String notificationPackageID) {
		this.notificationIntent = notificationPackageID;
	}

	/**
	 * Stops the Notification Service.
	 */
	public void stopService(Context _context) {
		// A null context makes this a no-op; otherwise it builds the same action-and-package
		// intent as bindService, so it stops the service that bindService started.
		if (_context != null) {
			Intent intent = new Intent(getNotificationIntent());
			intent.setPackage(_context.getPackageName());
			Log.d(LOGTAG, "Stop the service");
			_context.stopService(intent);
		}
	}

}
