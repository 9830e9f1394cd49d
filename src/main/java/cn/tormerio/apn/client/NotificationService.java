/*
 * Runs an Android background service that owns one XMPP connection and the work queue around it.
 * onCreate copies host, port and domain from AppConfig into ProjectDB before it builds
 * XmppManager, then registers two receivers whose action names end in the configured appID.
 * onStartCommand stores an account when the intent carries one and then asks the manager to
 * connect. onDestroy unregisters the receivers, disconnects and stops the executor, after which
 * TaskSubmitter refuses further tasks. TaskSubmitter and TaskTracker are inner classes, so they
 * share the service's single executor and are reached through the two getters.
 */
package cn.tormerio.apn.client;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.push.config.AppConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

/**
 * The push service: keeps the XMPP connection (XmppManager) in the background.
 * Extras "xmppID"/"xmppPasswd" (command LOGIN) set the account to log in with.
 */
public class NotificationService extends Service {

	private static final String LOGTAG = LogUtil.makeLogTag(NotificationService.class);

	/**
	 * Single-threaded, so tasks handed in through TaskSubmitter run one at a time in the order
	 * they were submitted.
	 */
	private ExecutorService executorService;

	private TaskSubmitter taskSubmitter;

	private TaskTracker taskTracker;

	private XmppManager xmppManager;

	private BroadcastReceiver reconnectReceiver;

	private BroadcastReceiver sendMessageReceiver;

	@Override
	public void onCreate() {
		Log.d(LOGTAG, "onCreate()...");
		super.onCreate();
		executorService = Executors.newSingleThreadExecutor();
		taskSubmitter = new TaskSubmitter();
		taskTracker = new TaskTracker();

		// XmppManager reads its settings from ProjectDB and stores messages in MessageDB
		ProjectDB projectDB = ProjectDB.getInstance(this);
		// Called only to create the instance with this context; the result is not kept, and
		// SendMessageReceiver later uses the no-argument getInstance().
		MessageDB.getInstance(this);
		AppConfig config = AppConfig.getInstance();
		// A key missing from AppConfig falls back to its default here: "localhost", port "5222",
		// domain "pn2".
		projectDB.putAVPKey("XMPP_HOST", config.getValue("xmppHost", "localhost"));
		projectDB.putAVPKey("XMPP_PORT", config.getValue("xmppPort", "5222"));
		projectDB.putAVPKey("XMPP_DOMAIN", config.getValue("xmppDomain", "pn2"));

		// Built only after the three keys above are stored.
		xmppManager = new XmppManager(this);

		String appID = config.getValue("appID", null);
		reconnectReceiver = new ReConnectXmmppReceiver(xmppManager, this);
		// The action is the fixed prefix plus appID, so appID "a1" gives
		// "cn_tormerio_reconnect_a1", and a missing appID gives a suffix of "null".
		registerReceiver(reconnectReceiver, new IntentFilter("cn_tormerio_reconnect_" + appID));
		sendMessageReceiver = new SendMessageReceiver();
		IntentFilter sendFilter = new IntentFilter("cn_tormerio_send_message_" + appID);
		// From API 33 on, the receiver is registered as not exported, so only broadcasts from this
		// app reach it; older versions have no flag argument.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(sendMessageReceiver, sendFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(sendMessageReceiver, sendFilter);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(LOGTAG, "onStartCommand()...");
		// Credentials are stored only when "xmppID" is present, and "xmppPasswd" is stored as
		// given even if it is absent; a null intent leaves the saved account unchanged.
		if (intent != null && intent.getStringExtra("xmppID") != null) {
			ProjectDB projectDB = ProjectDB.getInstance();
			projectDB.putAVPKey("XMPP_USERNAME", intent.getStringExtra("xmppID"));
			projectDB.putAVPKey("XMPP_PASSWORD", intent.getStringExtra("xmppPasswd"));
		}
		// Runs on every start command, whether or not new credentials arrived.
		xmppManager.connect();
		// Tells the system to recreate the service after it is killed, which calls onStartCommand
		// again with a null intent.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.d(LOGTAG, "onDestroy()...");
		// Both receivers go before the disconnect, so no reconnect or send broadcast reaches a
		// manager that is shutting down.
		unregisterReceiver(reconnectReceiver);
		unregisterReceiver(sendMessageReceiver);
		xmppManager.disconnect();
		executorService.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	public TaskSubmitter getTaskSubmitter() {
		return taskSubmitter;
	}

	public TaskTracker getTaskTracker() {
		return taskTracker;
	}

	/**
	 * Sends the stored chat message "msgID" (a row of MessageDB) to its receiver.
	 */
	private final class SendMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "msgID" extra becomes -1 and is looked up like any other id; when no row
			// is found, nothing is sent.
			NotificationMessage row = MessageDB.getInstance().getMessageById(intent.getLongExtra("msgID", -1));
			if (row == null) {
				return;
			}
			// The recipient address is the stored receiver plus the live connection's service
			// name, so receiver "u1" on service "pn2" becomes "u1@pn2".
			Message message = new Message(row.getReceiver() + "@" + xmppManager.getConnection().getServiceName(),
					Message.Type.chat);
			message.setBody(row.getBody());
			// The MessageDB row id travels with the message as the string property "_id".
			JivePropertiesManager.addProperty(message, "_id", String.valueOf(row.getId()));
			xmppManager.sendMessage(message);
		}
	}

	/**
	 * Submits the tasks of XmppManager to the service's executor.
	 */
	public class TaskSubmitter {

		/**
		 * Returns null instead of a Future when the executor is already shut down or the task is
		 * null, so callers must check the result.
		 */
		public Future<?> submit(Runnable task) {
			if (executorService.isShutdown() || task == null) {
				return null;
			}
			return executorService.submit(task);
		}
	}

	/**
	 * Counts the tasks waiting or running.
	 */
	public class TaskTracker {

		public int count;

		public void increase() {
			// Locking on the tracker keeps concurrent increments and decrements from losing
			// updates to count.
			synchronized (this) {
				count++;
			}
		}

		public void decrease() {
			synchronized (this) {
				count--;
			}
		}
	}
}
