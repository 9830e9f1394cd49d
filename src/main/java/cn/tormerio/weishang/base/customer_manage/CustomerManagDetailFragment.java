/*
 * A customer chat screen that shows one conversation, sends new messages and keeps both in the
 * SQLite "message" table. onCreate takes the message list passed in the arguments, shows its
 * newest ten entries and derives the peer and serial number from them. Pull-to-refresh then widens
 * the view ten messages at a time. Sending, loading and the initial history pass each run on a new
 * Thread built from a runnable that holds this fragment, while handlers hold it too. Those helpers
 * reach the fragment's private state through the static entry points, and a broadcast receiver
 * registered in onCreate and unregistered in onDestroy delivers incoming chat messages.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.tabs.message_center.MessageProgressProvider;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ImagePicker;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.NotificationMessageList;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import com.push.config.AppConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CustomerManagDetailFragment extends AppsNormalFragment implements
		View.OnClickListener, LoadingCancelListener ,LoadMoreRefreshListener{
	private TextView titleView;
	private EditText inputEdit;
	private TextView sendButton;
	private TextView pictureButton;
	AppsRefreshListView listView;
	CustomerManagerMsgDetialAdapter adapter;
	private BroadcastReceiver receiver;
	protected MessageProgressProvider messageCenter;
	LoadingDialog loadingDialog;
	private Thread loadThread;
	private Thread sendThread;
	private ImagePicker imagePicker;
	/**
	 * Shown in the list; after onCreate or onRefresh this may be a subList view of allMessages, so
	 * structural changes to allMessages would invalidate it.
	 */
	protected List<NotificationMessage> displayList = new ArrayList<NotificationMessage>();
	protected List<NotificationMessage> allMessages = new ArrayList<NotificationMessage>();
	/**
	 * onResume only shows displayList directly while this is false; otherwise it starts a
	 * background load.
	 */
	boolean historyLoaded = false;
	int loadMode = 0;// 0。 加载历史记录，1.加載更多

	/**
	 * Built with the fragment and started once in onCreate; a Thread object cannot be started a
	 * second time.
	 */
	private Thread historyThread = new Thread(new MarkAllReadRunnable(this));
	Handler uiHandler = new DismissDialogHandler(this);
	private Runnable loadRunnable = new LoadMessagesRunnable(this);
	Home_PageFragmentActivity activity;
	MessageDB messageDB;
	Handler refreshHandler = new ListUpdateHandler(this);
	String text = "";
	public int count = 0;
	String sendingText = "";
	private Runnable sendRunnable = new SendMessageRunnable(this);
	final Handler historyHandler = new ScrollToBottomHandler(this);
	final Handler sendHandler = new SendTimeoutHandler(this);
	Thread refreshThread;
	boolean reconnected = false;
	CountDownTimer timer = new PollCountDownTimer(this);
	Runnable timeoutRunnable = new MessageStatusChecker(this);
	long timestamp;
	String peerId = "";
	String serialNumber = "";
	private NotificationMessageList messageList;
	/**
	 * Count of ten-message pages currently shown, counted back from the newest message; only
	 * onRefresh raises it.
	 */
	int pageNumber = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_messagechat, container,
				false);
		listView = (AppsRefreshListView) view.findViewById(R.id.mess_lv);
		sendButton = (TextView) view.findViewById(R.id.messagecenter_send_btn);
		titleView = (TextView) view.findViewById(R.id.textView1);
		pictureButton = (TextView) view
				.findViewById(R.id.messagechat_picture_btn);
		sendButton.setOnClickListener(this);
		pictureButton.setOnClickListener(this);
		inputEdit = (EditText) view.findViewById(R.id.messagecenter_input_et);
		// Pulling down at the top is what shows older messages (see onRefresh); pull-to-load-more
		// at the bottom is turned off.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);
		// The adapter already exists because onCreate runs before onCreateView.
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new DeleteItemLongClickListener(
				this));
		return view;
	}

	/**
	 * Returns the new row id, or -1 when the message is null, the database is null, the content
	 * values are null or the insert throws; the database is closed in every case once it was
	 * opened.
	 */
	private long saveMessage(NotificationMessage message) {
		long result = -1;
		if (message != null) {
			SQLiteDatabase sqldb = MessageDB.getInstance(activity)
					.getWritableDatabase();
			if (sqldb == null) {
				Log.d("xxx", "DB is null");
			} else {
				try {
					ContentValues values = message.getContentValues();
					if (values != null) {
						result = sqldb.insert("message", null, values);
						Log.d("xxx", "DB insert result:" + result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					sqldb.close();
				}
			}
		}
		return result;
	}

	/**
	 * Both branches create a fresh Thread, so every call starts a new worker running the same
	 * loadRunnable, even while an earlier one is still busy.
	 */
	final void startLoading() {
		if (loadThread == null) {
			loadThread = new Thread(loadRunnable);
			loadThread.start();
		} else {
			loadThread = new Thread(loadRunnable);
			loadThread.start();
		}
	}

	private void sendMessage(String message) {
		// The worker reads the text from sendingText, so it is stored before the thread starts;
		// the input box is cleared at once, not after a successful send.
		sendingText = message;
		inputEdit.setText("");
		if (sendThread == null) {
			sendThread = new Thread(sendRunnable);
			sendThread.start();
		} else {
			sendThread = new Thread(sendRunnable);
			sendThread.start();
		}
	}

	// Entry points for the fragment's helper classes
	static long insertMessage(CustomerManagDetailFragment fragment,
			NotificationMessage message) {
		return fragment.saveMessage(message);
	}

	static void sendText(CustomerManagDetailFragment fragment, String text) {
		fragment.sendMessage(text);
	}

	/**
	 * 构造一条本地发出的聊天消息
	 */
	static NotificationMessage buildOutgoingMessage(
			CustomerManagDetailFragment fragment, String body) {
		NotificationMessage message = new NotificationMessage();
		Calendar calendar = Calendar.getInstance();
		// Sender and receiver both get peerId, and title gets the member id, which is the value
		// getInforListMessage filters on, so saved outgoing messages match its query.
		message.setReceiver(fragment.peerId);
		message.setSender(fragment.peerId);
		message.setSerialNumber(fragment.serialNumber);
		message.setTitle(AppHelper.getMemBerId(fragment.activity));
		message.setBody(body);
		message.setIncoming(false);
		message.setTabID("APPS123_OnChat");
		message.setStatus(2);
		message.setSendDate(calendar.getTimeInMillis());
		message.setAppID(AppsProjectInfo.getInstance(fragment.activity).getAppID());
		return message;
	}

	/**
	 * Always sets mode 0 (history) and returns 0.
	 */
	static int resetLoadMode(CustomerManagDetailFragment fragment) {
		fragment.loadMode = 0;
		return 0;
	}

	// 通知长连接服务重新连接
	static void requestReconnect(CustomerManagDetailFragment fragment) {
		// The action is "cn_tormerio_reconnect_" plus the configured appID; if that value is
		// absent, string concatenation appends "null".
		String action = "cn_tormerio_reconnect_"
				+ AppConfig.getInstance().getValue("appID", null);
		Intent intent = new Intent(action);
		fragment.activity.sendBroadcast(intent);
	}

	static void loadMore(CustomerManagDetailFragment fragment) {
		fragment.loadMode = 1;
		fragment.startLoading();
	}

	static boolean markReconnected(CustomerManagDetailFragment fragment) {
		fragment.reconnected = true;
		return true;
	}

	/**
	 * Builds the action from the project appID plus "APPS123_OnChat_RECEIVE_MSG"; the receiver is
	 * created once and reused, but each call registers it again.
	 */
	public void RegisterReeiverBoast() {
		String BROADCAST_ACTION = AppsProjectInfo.getInstance(activity).appID
				+ "APPS123_OnChat_RECEIVE_MSG";
		if (receiver == null) {
			receiver = new NotificationSenderReceiver(this, BROADCAST_ACTION);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(BROADCAST_ACTION);
		activity.registerReceiver(receiver, filter);
	}

	/**
	 * Reads this conversation's rows newest first (order by _id desc), filtered by chat tab,
	 * current serialNumber and the member id stored in title. It then marks every unread row as
	 * read in the database and on the object. For rows with ids 7, 5 and 2, the result holds them
	 * in that order, all read.
	 */
	public List<NotificationMessage> getInforListMessage() {
		SQLiteDatabase sqldb = MessageDB.getInstance(activity)
				.getReadableDatabase();
		List<NotificationMessage> NotificaList = new ArrayList<NotificationMessage>();
		String SqlStr = "select sendDate,status,isIncoming,read,serialNumber,body,"
				+ "mKey,_id,receiver,sender,title from message where tabID=?"
				+ " and serialNumber=? and title=? order by _id desc ";
		// serialNumber is "" until onCreate finds a message with a sender, in which case only rows
		// with an empty serial number match.
		Cursor cursor = sqldb
				.rawQuery(
						SqlStr,
						new String[] { "APPS123_OnChat", serialNumber,
								AppHelper.getMemBerId(activity) });
		try {
			while (cursor.moveToNext()) {
				NotificationMessage message = new NotificationMessage();
				message.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				message.setSendDate(cursor.getLong(cursor
						.getColumnIndex("sendDate")));
				message.setStatus(cursor.getInt(cursor
						.getColumnIndex("status")));
				message.setIncoming(cursor.getShort(cursor
						.getColumnIndex("isIncoming")) != 0);
				message.setBody(cursor.getString(cursor
						.getColumnIndex("body")));
				message.setmKey(cursor.getString(cursor
						.getColumnIndex("mKey")));
				message.setSender(cursor.getString(cursor
						.getColumnIndex("sender")));
				message.setReceiver(cursor.getString(cursor
						.getColumnIndex("receiver")));
				message.setSerialNumber(cursor.getString(cursor
						.getColumnIndex("serialNumber")));
				message.setTitle(cursor
						.getString(cursor.getColumnIndex("title")));
				message.setRead(cursor.getShort(cursor.getColumnIndex("read")) != 0);
				NotificaList.add(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		sqldb.close();

		List<NotificationMessage> list = new ArrayList<NotificationMessage>();
		for (int i = 0; i < NotificaList.size(); i++) {
			list.add(NotificaList.get(i));
			// A failure while marking one row is logged and skipped, so the rest are still
			// returned and processed.
			try {
				if (!NotificaList.get(i).isRead()) {
					messageDB.setMessageReadByID(NotificaList.get(i).getId(),
							true);
					NotificaList.get(i).setRead(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		setShowBottomTabbar(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result except cancel shows the submitting dialog and passes the picked image data to
		// imagePicker.
		if (resultCode != Activity.RESULT_CANCELED) {
			if (loadingDialog != null) {
				loadingDialog.show(activity.getResources().getString(
						R.string.please_wait_while_submitting));
			}
			imagePicker.setImag(requestCode, resultCode, data);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity must be a Home_PageFragmentActivity; every later step uses this
		// reference.
		activity = (Home_PageFragmentActivity) getActivity();
		messageDB = MessageDB.getInstance();
		RegisterReeiverBoast();
		loadingDialog = new LoadingDialog(activity, R.style.loading_dialog,
				this);
		if (messageCenter == null) {
			messageCenter = new MessageProgressProvider(activity,
					"APPS123_OnChat", false);
		}
		// Requires an arguments bundle; the "list" entry may be missing, in which case both lists
		// stay empty.
		messageList = (NotificationMessageList) getArguments()
				.getSerializable("list");
		adapter = new CustomerManagerMsgDetialAdapter(displayList, activity);
		if(messageList!=null && messageList.getNotificationMessageList()!=null){
			allMessages =messageList.getNotificationMessageList();
			// Reverses the passed-in list in place, so the entries at its end are the ones shown
			// first.
			Collections.reverse(allMessages);
			// Keeps only the last ten; with 25 messages this is subList(15, 25), so 10 are shown.
			if(allMessages.size()>10){
				displayList = allMessages.subList(allMessages.size() - 10,
						allMessages.size());
			}else{
				displayList = allMessages;
			}
		}
		// Starts the history pass and shows the loading dialog over the screen.
		if (historyThread != null) {
			historyThread.start();
			if (loadingDialog != null) {
				loadingDialog.show(activity.getResources().getString(
						R.string.please_wait_while_loading));
			}
		}
		// peerId and serialNumber come from the first shown message with a non-empty sender; if
		// there is none, both stay "".
		for (int i = 0; i < displayList.size(); i++) {
			if (displayList.get(i) != null) {
				if (displayList!=null&&!TextUtils.isEmpty(displayList.get(i).getSender())) {
					peerId = displayList.get(i).getSender();
					serialNumber = displayList.get(i).getSerialNumber();
					break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.messagecenter_send_btn:
			String content = inputEdit.getText().toString();
			// TextUtils.isEmpty only checks for null or zero length, so whitespace-only text is
			// still sent.
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(activity, "内容不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				ResourceUtils.hideKeyboard(activity, inputEdit.getWindowToken());
				sendMessage(content);
			}
			break;
		case R.id.messagechat_picture_btn:
			if (imagePicker == null) {
				imagePicker = new ImagePicker();
				imagePicker.setImaUrlBackListener(new PhotoCallback(this));
			}
			imagePicker.ShowTakePicDialog(activity, getUniqueTag(), null);
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration made in onCreate via RegisterReeiverBoast.
		activity.unregisterReceiver(receiver);
		// Clearing these references only drops them; threads that are already running keep going.
		if (historyThread != null) {
			historyThread = null;
		}
		if (loadThread != null) {
			loadThread = null;
		}
		if (refreshThread != null) {
			refreshThread = null;
		}
		if (sendThread != null) {
			sendThread = null;
		}
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// When the view already holds every message there is nothing older to add, so only a toast
		// is shown.
		if (displayList != null && displayList.size() == allMessages.size()) {
			Toast.makeText(activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
		} else {
			// With 25 messages: page 2 gives 25 < 20 false, so subList(5, 25) shows 20. Page 3
			// gives 25 < 30, so the whole list shows. The next pull finds the sizes equal and
			// shows the toast.
			pageNumber++;
			if (allMessages.size() < (pageNumber * 10)) {
				displayList = allMessages;
			} else {
				displayList = allMessages.subList(allMessages.size()
						- (pageNumber * 10), allMessages.size());
			}
			if (displayList != null && displayList.size() > 0) {
				adapter.setCount(displayList);
			}
		}
		// Called on every path so the pull-to-refresh header always closes.
		listView.stopRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		setShowBottomTabbar(false);
		setTitle(activity.getResources().getString(R.string.service_center));
		// Titles longer than 30 characters are cut to their first 30; with an empty serial number
		// the title is left unchanged.
		if (!TextUtils.isEmpty(serialNumber) && serialNumber.length() > 30) {
			titleView.setText("与" + serialNumber.substring(0, 30) + "聊天中");
		} else if (!TextUtils.isEmpty(serialNumber) && serialNumber.length() <= 30) {
			titleView.setText("与" + serialNumber + "聊天中");
		}
		// Shows the messages already held and scrolls to the newest one; otherwise it switches to
		// history mode and loads in the background.
		if (displayList != null && displayList.size() > 0 && !historyLoaded) {
			adapter.setCount(displayList);
			listView.setSelection(displayList.size() - 1);
		} else {
			loadMode = 0;
			startLoading();
		}

	}
}
