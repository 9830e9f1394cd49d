/*
 * Posts status-bar notifications for pushed messages, with switches and an icon read from the
 * ProjectDB key-value store through its no-argument getInstance, so that store must already exist.
 * Messages that arrive within 10 seconds of the first message in a burst share one notification
 * id. Each one replaces the last and raises the displayed number. Only the first message of a
 * burst adds sound and vibration. The burst state is static and shared by every Notifier instance.
 */
package cn.tormerio.apn.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.push.config.AppConfig;

import java.util.Random;

public class Notifier {

	private static final String LOGTAG = LogUtil.makeLogTag(Notifier.class);

	/**
	 * Seeded from the clock; each new burst takes its notification id from here.
	 */
	private static final Random random = new Random(System.currentTimeMillis());

	/**
	 * Number of messages in the current burst, shown as the notification number.
	 */
	private static int count = 0;

	/**
	 * Time the current burst began; the 10-second window is measured from here, not from the
	 * latest message.
	 */
	private static long reciveTime = 0;

	/**
	 * Notification id and pending-intent request code shared by every message in the current
	 * burst.
	 */
	private static int noticeId = 0;

	private Context context;

	private NotificationManager notificationManager;

	public Notifier(Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Create a notification to inform the user that server has sent a message.
	 */
	public void notify(String appid, String notificationTitile,
			String notificationTicker, String notificationMessage,
			String notificationUri,String tabID) {

		// When notifications are disabled, nothing is shown, including the toast.
		if (isNotificationEnabled()) {
			if (isNotificationToastEnabled()) {
				Toast.makeText(context, notificationMessage, Toast.LENGTH_LONG).show();
			}
			Notification notification = new Notification();
			notification.icon = getNotificationIcon();
			notification.defaults = Notification.DEFAULT_LIGHTS;
			notification.when = System.currentTimeMillis();
			notification.tickerText = notificationTicker;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			String mainActivityName = AppConfig.getInstance().getValue("main_activity_name", null);
			try
			{
				// If there is no launch intent for the configured package, putExtra throws and the
				// catch below logs and posts nothing.
				Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(mainActivityName);
				notificationIntent.putExtra("tabID", tabID);
				
				// Only the very first message since the class loaded reaches this branch.
				if(count == 0){
					++count;
					reciveTime = System.currentTimeMillis();
					noticeId = random.nextInt();
					

					// notification声音
					if (isNotificationSoundEnabled()) notification.defaults |= Notification.DEFAULT_SOUND;

					// notification振动
					if (isNotificationVibrateEnabled()) notification.defaults |= Notification.DEFAULT_VIBRATE;
				}else{
					// Example: messages at 0 s, 6 s and 11 s give counts 1, 2 and then a new id
					// with count 1, because 11 s is more than 10 s after the burst start.
					if(System.currentTimeMillis() - reciveTime>10*1000){
						noticeId = random.nextInt();
						count = 0;
						count = 1; 
						reciveTime = System.currentTimeMillis();
						// notification声音
						if (isNotificationSoundEnabled()) notification.defaults |= Notification.DEFAULT_SOUND;

						// notification振动
						if (isNotificationVibrateEnabled()) notification.defaults |= Notification.DEFAULT_VIBRATE;
						
					}else{
						// The id is reused, so notify replaces the earlier notification and only
						// the count changes.
						count++;
					}
				}
				notification.number = count;
				Log.i("tag--", count+"--"+noticeId+"--"+(System.currentTimeMillis() - reciveTime));
				// Using the burst id as request code with FLAG_UPDATE_CURRENT keeps bursts apart,
				// and the latest tabID extra overwrites the earlier one.
				PendingIntent contentIntent = PendingIntent.getActivity(
						context, noticeId, notificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(context, notificationTicker,
						notificationMessage, contentIntent);

				this.notificationManager.notify(noticeId, notification);
			}catch(Exception e)
			{
				Log.e("xxx", "Error to launch the main package:" + mainActivityName);
			}
		}
	}
	
	private int getNotificationIcon() {
		ProjectDB db = ProjectDB.getInstance();
		// Falls back to 0 when the key is missing or not an integer.
		int icon = db.getAVPValueInt("NOTIFICATION_ICON", 0);
		return icon;
	}

	private boolean isNotificationEnabled() {
		ProjectDB db = ProjectDB.getInstance();
		// Notifications stay on unless the key is stored as something other than "true" or "1".
		return db.getAVPValueBoolean("SETTINGS_NOTIFICATION_ENABLED", true);
	}

	private boolean isNotificationToastEnabled() {
		ProjectDB db = ProjectDB.getInstance();
		// The toast is off unless the key is stored as "true" or "1".
		return db.getAVPValueBoolean("SETTINGS_TOAST_ENABLED", false);
	}

	private boolean isNotificationSoundEnabled() {
		ProjectDB db = ProjectDB.getInstance();
		return db.getAVPValueBoolean("SETTINGS_SOUND_ENABLED", true);
	}

	private boolean isNotificationVibrateEnabled() {
		ProjectDB db = ProjectDB.getInstance();
		return db.getAVPValueBoolean("SETTINGS_VIBRATE_ENABLED", true);
	}
	
	private void kickTargetApp(String actionName)
	{
		// A null or blank action sends nothing; otherwise the broadcast carries the extra text
		// "1".
		if(actionName != null && actionName.trim().length() > 0)
		{
			Intent targetIntent = new Intent(actionName);
			targetIntent.putExtra("text", "1");
			context.sendBroadcast(targetIntent);	
			Log.d("xxx", "Kicked app:" + actionName);
		}
	}
}
