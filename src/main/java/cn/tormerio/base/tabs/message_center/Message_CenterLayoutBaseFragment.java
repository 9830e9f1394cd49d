/*
 * Message centre screen: lists the push messages of one tab, identified by getCustomizeTabID,
 * through a MessageProgressProvider and a MessageAdapter. onCreate registers a receiver for "<tab
 * id>_RECEIVE_MSG", and onDestroy unregisters it. onCreateView ensures the database singletons
 * exist, attaches the provider and the listeners, and sends the broadcast that starts the push
 * service. Deleting a message first asks for confirmation. After confirmation the row slides out,
 * and a runnable removes the message once the animation's duration has passed.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.apn.client.LogUtil;
import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.apn.client.ProjectDB;
import cn.tormerio.apn.client.Util;
import cn.tormerio.base.R;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.views.ButtonsDialog;

import com.push.config.AppConfig;

public class Message_CenterLayoutBaseFragment extends AppsNormalFragment {

	private static final String logTag = LogUtil.makeLogTag(Message_CenterLayoutBaseFragment.class);
	protected ListView listView;
	private BroadcastReceiver messageReceiver;

	/**
	 * This flag is passed to the provider as its ascending order. It also decides whether the list
	 * is scrolled to the last row or the first.
	 */
	protected boolean scrollToBottom = false;
	protected final boolean getScrollToBottom() {
		return scrollToBottom;
	}

	protected boolean enabled = true;
	public final boolean getEnabled() {
		return enabled;
	}
	
	private boolean needsRefresh= true;
	
	/**
	 * deleteItemWithAnimationUseLastSelected uses this view and position; the fragment itself
	 * never updates them.
	 */
	public View selectedView = null;
	public int selectedPosition = 0;

	private LayoutInflater inflater;
	private Context context;

	TextView emptyView;
	public MessageProgressProvider messageProvider;
	public MessageAdapter adapter;

	public void addNarbarView() {
	}

	protected void bindItemClickListener() {
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	protected final synchronized void scrollToTop() {
		try {
			listView.setSelection(0);
		} catch (Exception e) {
		}
	}

	protected final synchronized void scrollToLast() {
		try {
			// Exceptions are swallowed, for example when listView is still null. Because getCount
			// is at least 1, the target index is never below 0.
			listView.setSelection(adapter.getCount() - 1);
		} catch (Exception e) {
		}
	}

	public String getCustomizeTabID() {
		return "APPS123_PUSH";
	}
	
	public void kickStartNotificationService() {
		// 发送广播启动推送服务
		String kickAction = AppConfig.getInstance().getValue("kickAction", null);
		String appId = AppConfig.getInstance().getValue("appID", null);
		// Java string concatenation turns a missing value into the text "null". With no kickAction
		// configured, the action therefore begins with "null_".
		final String KICK_ACTION = kickAction + "_" + appId;
		Intent intent = new Intent(KICK_ACTION);
		context.sendBroadcast(intent);
	}

	/**
	 * Called when the Fragment is created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The adapter is created before super.onCreate so that it exists before any view is built.
		// Its provider is attached later, in onCreateView.
		this.adapter = new MessageAdapter(getActivity());
		super.onCreate(savedInstanceState);
		context = getActivity();
		// By default the action is "APPS123_PUSH_RECEIVE_MSG"; a subclass that overrides
		// getCustomizeTabID changes it.
		String receiverAction = getCustomizeTabID() + "_" + "RECEIVE_MSG";
		IntentFilter filter = new IntentFilter();
		filter.addAction(receiverAction);
		messageReceiver = new MessageReceiver(this);
		try {
			context.registerReceiver(messageReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater innerinflater,
			ViewGroup container, Bundle savedInstanceState) {
		View fragmentView;
		inflater = innerinflater;
		int layoutResourceId = getResources()
				.getIdentifier(
						"fragment_base_message_center_main",
						"layout",
						getActivity().getPackageName());
		fragmentView = inflater.inflate(layoutResourceId, container, false);

		listView = (ListView) fragmentView.findViewById(getResources()
				.getIdentifier("messageCenterMainListView", "id",
						getActivity().getPackageName()));
		emptyView = (TextView) fragmentView.findViewById(R.id.emptyList);

		// Each database singleton is created with the activity context only if it does not exist
		// yet.
		if (ProjectDB.getInstance() != null) {
			ProjectDB.getInstance();
		} else {
			ProjectDB.getInstance(getActivity());
		}
		if (MessageDB.getInstance() != null) {
			MessageDB.getInstance();
		} else {
			MessageDB.getInstance(getActivity());
		}
		// The provider is created once and reused when the view is rebuilt, so its progress bars
		// survive view recreation.
		if (this.messageProvider == null)
			this.messageProvider = new MessageProgressProvider(getActivity(),
					getCustomizeTabID(), scrollToBottom);

		this.adapter.setMessProvider(messageProvider);
		new Util(getActivity());
		listView.setAdapter(this.adapter);

		this.bindItemClickListener();
		listView.setLongClickable(true);
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		kickStartNotificationService();
		addNarbarView();
		return fragmentView;
	}

	/**
	 * Scrolls the list to the last or the first item.
	 */
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (scrollToBottom) {
			scrollToLast();
		} else {
			scrollToTop();
		}

		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		Handler handler = new Handler();
		// ClearTextRunnable runs 10000 ms, that is 10 seconds, after each start.
		handler.postDelayed(new ClearTextRunnable(this), 10000);
	}

	public void setCustomizeTabID(String customizeTabID) {
	}

	public void shakeItemAnimation(View v) {
		Animation shake = AnimationUtils.loadAnimation(getActivity(),
				R.drawable.shake);
		shake.setDuration(300);
		v.startAnimation(shake);
		Handler handler = new Handler();
		// ShakeTask is scheduled to run when the 300 ms shake animation ends.
		handler.postDelayed(new ShakeTask(this), shake.getDuration());
	}

	public synchronized void deleteItemAnimation2(View v, int position, NotificationMessage message) {
		Animation delete = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.slide_out_right);
		delete.setDuration(500);
		
		try {
			v.startAnimation(delete);
		} catch (Exception e) {
			Toast toast = Toast.makeText(getActivity(),
					getString(R.string.message_error),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
		
		Handler handler = new Handler();
		// Deletion waits 500 ms for the slide-out animation to finish. It is still scheduled if
		// starting the animation failed.
		handler.postDelayed(new DeleteMessageRunnable(this, message), delete.getDuration());
	}

	public synchronized void deleteItemWithAnimation(final View v,
			final int position) {
		
		final NotificationMessage msg = messageProvider.getMessageAtPos(position);
		// Shake messages and positions with no message are ignored without any dialog.
		if (msg == null||(!TextUtils.isEmpty(msg.getmKey())&&msg.getmKey().equals(getActivity().getResources().getString(R.string.SHAKE_MESSAGE_CENTER)))) {// 摇一摇消息不允许删除
			return;
		}
		try{
			// A two-button dialog is used: the left button confirms and the right button cancels.
			// The listener receives the row view, the position, the message and the dialog itself.
			final ButtonsDialog deleteItemDialog = new ButtonsDialog(getActivity(), 2);
			deleteItemDialog.show();
			deleteItemDialog.setDialogMessage(R.string.confirm_to_delete_the_message);
			deleteItemDialog.setDialogLeftButText(R.string.confirm);
			deleteItemDialog.setDialogRightButText(R.string.cancel);
			deleteItemDialog.setDialogBtClickinterfaceListen(new DeleteItemDialogListener(this, v, position, msg, deleteItemDialog));
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	public synchronized void deleteItemWithAnimationUseLastSelected() {
		deleteItemWithAnimation(selectedView, selectedPosition);
	}

	final synchronized void resetMessageStatus(Long messageId) {
		try{
			// Setting status 0 through the provider also drops any progress bar for the id. The
			// list is then refreshed and scrolled the same way as in onViewCreated.
			messageProvider.setMessageStatus(messageId, 0);
			adapter.notifyDataSetChanged();
			if (scrollToBottom) {
				scrollToLast();
			} else {
				scrollToTop();
			}
		}catch(Exception e){
			
		}
	}

	@Override
	public void onDestroy() {
		try {
			// A failure to unregister is only logged, so the fragment is still destroyed.
			context.unregisterReceiver(messageReceiver);
			AppLog.e("messageBroadcastReceiver---","广播被注销了");
		} catch (Exception e) {
			AppLog.e("messageBroadcastReceiver---","广播出现异常了");
		}
		super.onDestroy();
	}

	/**
	 * Returns the inflater stored in onCreateView, which is null before that method has run.
	 */
	public LayoutInflater getLayoutInflater() {
		return inflater;
	}

}
