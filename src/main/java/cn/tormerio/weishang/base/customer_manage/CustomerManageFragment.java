/*
 * Runs a customer screen with two tabs: chat conversations read from the local message database,
 * and a paged member list fetched from the server, optionally limited to members who bought.
 * currentTab picks which list SwitchTab shows, and it is the last step of every path. onResume,
 * tab changes, the filter icon, pull-to-refresh and load-more either rebuild messageGroups through
 * getInforListMessage or request a page through loadCustomerList. Replies land in
 * httpRequestDidFinish, which updates memberList, currentPage and totalCount. A chat broadcast
 * receiver is registered at the end of onCreate, after activity is set, and unregistered in
 * onDestroy.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.views.ItemClickCallback;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.NotificationMessageList;
import cn.tormerio.base.vo.nh.CustomerManagerBean;
import cn.tormerio.base.vo.nh.CustomerManagerListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 客户管理：聊天消息列表 and 会员列表
 * 
 */
public class CustomerManageFragment extends AppsNormalFragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, HttpRequestListener,
		LoadingCancelListener, LoadMoreRefreshListener, ItemClickCallback {
	Home_PageFragmentActivity activity;

	private RadioGroup tabGroup;// 分为聊天消息 and 会员列表

	private AppsRefreshListView memberListView;// 会员列表

	AppsRefreshListView messageListView;// 消息列表

	private CustomerManagerMsgAdapter messageAdapter;// 消息adapter

	private CustomerManagerMineMsgAdapter memberAdapter;// 会员adapter

	private AppsEmptyView emptyView;

	/**
	 * When true, member requests send hasBuyProd "1"; when false the parameter is left out.
	 */
	private boolean filterChecked = false;// 会员过滤

	private View footerView;// 底部

	private TextView countText;// 注册会员总数

	private ImageView filterIcon;

	private LinearLayout bottomLayout;// 底部layout

	private String serverUrl;// 服务器地址

	private HttpRequest httpRequest;

	/**
	 * Kept as the server's text from params.count and shown in the footer as "共有N位注册会员".
	 */
	private String totalCount = "0";// 注册会员总数

	/**
	 * Comes from params.memberId in the last member-list reply and is stamped as the sender on
	 * each chat group; it stays null until a reply arrives.
	 */
	private String memberId; // 会员id

	/**
	 * URL of the last member-list request; httpRequestDidFinish parses member data only when the
	 * callback's url matches it.
	 */
	private String requestUrl;

	static int messageTab = 0;// 聊天消息列表

	private static int memberTab = 1;// 会员列表

	/**
	 * Starts at 0, which equals messageTab, so the chat tab is current until the radio group or
	 * the filter icon changes it.
	 */
	int currentTab;// 当前标签

	private CustomerManagerBean memberBean;

	/**
	 * One entry per distinct serial number, rebuilt by getInforListMessage; given to
	 * messageAdapter in onCreate and passed again through setCount in SwitchTab.
	 */
	ArrayList<NotificationMessageList> messageGroups;

	private LoadingDialog loadingDialog;

	private List<CustomerManagerListBean> memberList;

	/**
	 * Page number from the last parsed reply, or 1 after onRefresh; onLoadMore asks for the page
	 * after it.
	 */
	private int currentPage = 0;

	private int initialMemberCount = 0;

	private BroadcastReceiver receiver;

	// -----------------------------------------------------------------Override
	// method
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both lists are created before the adapters that take them, and activity is set before
		// RegisterReeiverBoast uses it.
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		messageGroups = new ArrayList<NotificationMessageList>();
		memberList = new ArrayList<CustomerManagerListBean>();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity,
				R.style.LoadingDialog, this);
		messageAdapter = new CustomerManagerMsgAdapter(messageGroups, activity);
		memberAdapter = new CustomerManagerMineMsgAdapter(memberList, activity);
		RegisterReeiverBoast();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.customer_manage_fragment,
				container, false);

		// Hides the host activity's right menu while this screen is shown.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		messageListView = (AppsRefreshListView) view
				.findViewById(R.id.customer_manage_refreshListView_Msg);
		messageListView
				.setRefreshListViewListener(new PullRefreshListener(this));
		messageListView.setOnItemClickListener(new MessageItemClickListener(
				this));
		// The chat list can be pulled to refresh but never loads more, since chats come from the
		// database all at once.
		messageListView.setPullLoadEnable(false);
		messageListView.setPullRefreshEnable(true);
		// Set adapter
		messageListView.setAdapter(messageAdapter);

		emptyView = (AppsEmptyView) view.findViewById(R.id.app_info_empty);
		// 绑定tab选择
		tabGroup = (RadioGroup) view.findViewById(R.id.customer_manage_tabgroup);

		memberListView = (AppsRefreshListView) view
				.findViewById(R.id.customer_refreshListView);

		tabGroup.setOnCheckedChangeListener(this);

		footerView = view.findViewById(R.id.customer_manage_foot);

		filterIcon = (ImageView) footerView
				.findViewById(R.id.customer_manage_icon);

		countText = (TextView) footerView.findViewById(R.id.customer_count);

		bottomLayout = (LinearLayout) footerView
				.findViewById(R.id.customer_manage_bottom_layout);

		filterIcon.setOnClickListener(this);

		bottomLayout.setVisibility(View.VISIBLE);

		// The fragment itself takes the member list's pull events, so onRefresh and onLoadMore
		// below serve it.
		memberListView.setRefreshListViewListener(this);
		
		messageListView.setOnItemLongClickListener(new MessageItemLongClickListener(this));

		memberListView.setPullLoadEnable(true);
		memberListView.setPullRefreshEnable(true);
		// Set adapter
		memberListView.setAdapter(memberAdapter);

		// Hidden here; SwitchTab decides later whether the empty view replaces a list.
		emptyView.setVisibility(View.GONE);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(activity.getResources().getString(R.string.customer_title));
		// On the chat tab the database is re-read on every resume. On the member tab a loaded list
		// is shown as it is, and only an empty list triggers a page-1 request with the current
		// filter.
		if (currentTab == messageTab) {
			getInforListMessage();
			SwitchTab();
		} else if (memberList != null && memberList.size() > 0) {
			SwitchTab();
		} else if (filterChecked) {
			loadCustomerList("1", 1); // 只显示购买会员
		} else {
			loadCustomerList("", 1); // 显示全部会员
		}
		// Keeps the filter icon in step with filterChecked, which outlives the view.
		if (filterChecked) {
			filterIcon.setImageResource(R.drawable.xieyi_yes);
		} else {
			filterIcon.setImageResource(R.drawable.xieyi_no);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customer_manage_icon:
			// Each tap flips the filter, moves to the member tab and reloads from page 1. For
			// example, off to on sends hasBuyProd "1" with current "1".
			if (filterChecked) {
				filterIcon.setImageResource(R.drawable.xieyi_no);
				currentTab = memberTab;
				filterChecked = false;
				loadCustomerList("", 1);
			} else {
				filterIcon.setImageResource(R.drawable.xieyi_yes);
				currentTab = memberTab;
				filterChecked = true;
				loadCustomerList("1", 1);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 选择Tab
		switch (checkedId) {
		case R.id.customer_manage_rbtn_system:
			currentTab = messageTab;
			getSwitchData();
			break;
		case R.id.customer_manage_rbtn_customer:
			currentTab = memberTab;
			getSwitchData();
			break;
		}
	}

	// 获取切换Tab数据
	public void getSwitchData() {
		// The chat tab just redisplays the groups already built, without reading the database
		// again; the member tab fetches only when nothing is loaded yet.
		if (currentTab == messageTab) {
			SwitchTab();
		} else {// 会员视图
			if (memberList.size() > 0) {
				SwitchTab();
			} else {
				onRefresh();
			}
		}
	}

	// 切换Tab
	public void SwitchTab() {
		// Each branch leaves exactly one of the chat list, the member list and the empty view
		// visible, and the footer with the member count shows only on the member tab.
		if (currentTab == messageTab) {
			// 聊天消息空视图时
			if (messageGroups.size() > 0) {
				messageListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				memberListView.setVisibility(View.GONE);
				messageAdapter.setCount(messageGroups);
			} else {
				emptyView.setEmptyContentShow("暂无聊天信息");
				messageListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				memberListView.setVisibility(View.GONE);
			}
			footerView.setVisibility(View.GONE);
		} else {
			// 会员空视图时
			if (memberList.size() > 0) {
				memberListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				messageListView.setVisibility(View.GONE);
				memberAdapter.setCount(memberList);
			} else {
				emptyView.setEmptyContentShow("暂无购物会员");
				messageListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				memberListView.setVisibility(View.GONE);
			}
			if (initialMemberCount == 0) {
				initialMemberCount = memberList.size();
			}
			// Uses the totalCount from the latest reply, or "0" before any reply.
			countText.setText("共有" + totalCount + "位注册会员");
			footerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String response) {
		// Both loaders stop before anything else, so the member list's refresh and load-more
		// indicators end even when the reply is empty.
		memberListView.stopLoadMore();
		memberListView.stopRefresh();
		// An empty response returns here, before any parsing, tab update or dialog dismissal.
		if (TextUtils.isEmpty(response)) {
			return;
		}
		if (url == requestUrl) {
			try {
				JSONObject jsonObject = AppHelper
						.subStringToJSONObject(response);
				if (jsonObject != null
						&& !TextUtils.isEmpty(jsonObject.toString())) {
					// params.count is cast straight to String; if it holds another type the cast
					// throws, and the catch below skips the rest of the parsing.
					JSONObject jsonObjectCount = (JSONObject) jsonObject
							.get("params");
					if (jsonObjectCount != null && jsonObjectCount.get("count") != null) {
						totalCount = (String) jsonObjectCount.get("count");
						memberId = jsonObjectCount.getString("memberId");
						countText.setText("共有" + totalCount + "位注册会员");
					}
					// The same JSON is parsed a second time, now into CustomerManagerBean, for
					// paging and the member rows.
					memberBean = JSON.parseObject(jsonObject.toString(),
							CustomerManagerBean.class);
					if (memberBean != null) {
						currentPage = memberBean.getCurrent();
						// Page 1 replaces the list and later pages append. For example, 10 rows
						// shown plus a page-2 reply of 10 gives 20.
						if (currentPage == 1) {
							memberList.clear();
						}
						if (memberBean.getPageList() != null
								&& memberBean.getPageList().size() > 0) {
							memberList.addAll(memberBean.getPageList());
						}
						memberAdapter.setCount(memberList);
						// Paging ends once the rows held reach the server's count. With count 25
						// and pages of 10, 10 and 5, the third reply makes 25 >= 25 and marks the
						// last page.
						if (memberList.size() >= memberBean.getCount()) {
							memberListView.setIsLastPage(true);
						} else {
							memberListView.setIsLastPage(false);
							memberListView.setPullLoadEnable(true);
						}
					}
				}
			} catch (Exception e) {
				// A parse failure is only printed, and control still goes on to SwitchTab and
				// closes the dialog.
				e.printStackTrace();
			}
		}
		// On the chat tab the groups are rebuilt from the database before SwitchTab shows them.
		if (currentTab == messageTab) {
			getInforListMessage();
		}
		SwitchTab();
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// A failed request only closes the loading dialog; the lists and counters keep their
		// earlier values.
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	// 与服务器进行对接,获取会员集合类信息
	// hasBuyProd
	// 等于1时 只获取购买的会员,
	// 为空时获取所有会员
	private void loadCustomerList(final String hasBuyProd,
			final int currentPage) {
		// One HttpRequest is created lazily and reused for every later page.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("jsoncallback", "apps123callback");
		// With an empty filter the key is left out entirely, so the server receives no hasBuyProd
		// at all.
		if (!TextUtils.isEmpty(hasBuyProd)) {
			headers.put("hasBuyProd", hasBuyProd);
		}
		// This currentPage is the parameter, which hides the field; the field changes only when a
		// reply is parsed or onRefresh resets it.
		headers.put("current", String.valueOf(currentPage));
		headers.put("memberId", AppHelper.getMemBerId(activity));
		// requestUrl is rebuilt on each call from the server address in AppsDataInfo.
		requestUrl = new StringBuffer().append(serverUrl).append(
				"/EPlus/member_getCustomerListByBranch.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity,
					R.string.str_loading));
		}
		// This fragment is passed as the listener, so the result comes back through
		// httpRequestDidFinish or httpRequestDidFail.
		httpRequest.post(this, requestUrl, headers);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onLoadMore() {
		// The chat tab has no paging, so a load-more there just stops the member list's loader.
		if (currentTab == messageTab) {
			// 聊天消息不加载更多
			memberListView.stopLoadMore();
		} else {
			loadCustomerList((filterChecked ? "1" : ""), currentPage + 1);
		}
	}

	@Override
	public void onRefresh() {
		// The page count is reset on either tab, before the branch.
		currentPage = 1; // 重新计数
		if (currentTab == messageTab) {
			memberListView.stopRefresh();
		} else {
			loadCustomerList((filterChecked ? "1" : ""), currentPage);
		}
	}

	/**
	 * 刷新聊天列表
	 */
	public void getInforListMessage() {
		// Cleared first so that calling this again on each resume or reply does not add the groups
		// twice.
		messageGroups.clear();
		SQLiteDatabase db = MessageDB.getInstance(activity).getReadableDatabase();
		ArrayList<NotificationMessage> mTotalNotificationMessageList =new ArrayList<NotificationMessage>();

		// Reads chat rows whose title equals the logged-in member id, newest first by _id, so each
		// group below also lists its newest message first.
		Cursor cursor = db.rawQuery(
				"select sendDate,status,isIncoming,read,serialNumber,body,mKey,_id,receiver,sender,title from message where tabID=? and title=? order by _id desc ",
				new String[] { "APPS123_OnChat", AppHelper.getMemBerId(activity) });

		// The LinkedHashSet keeps each serial number once, in first-seen order, so groups follow
		// their newest message.
		LinkedHashSet<String> mResult = new LinkedHashSet<String>();
		List<String> mSerialNumberList = new ArrayList<String>();
		String mSerialNumber="";
		try {
			while (cursor.moveToNext()) {
				NotificationMessage superMessage = new NotificationMessage();
				superMessage.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				superMessage.setSendDate(cursor.getLong(cursor
						.getColumnIndex("sendDate")));
				superMessage.setStatus(cursor.getInt(cursor
						.getColumnIndex("status")));
				superMessage.setIncoming(cursor.getShort(cursor
						.getColumnIndex("isIncoming")) != 0);
				superMessage
						.setBody(cursor.getString(cursor.getColumnIndex("body")));
				superMessage
						.setmKey(cursor.getString(cursor.getColumnIndex("mKey")));
				superMessage.setSender(cursor.getString(cursor
						.getColumnIndex("sender")));
				superMessage.setReceiver(cursor.getString(cursor
						.getColumnIndex("receiver")));
				superMessage.setSerialNumber(cursor.getString(cursor
						.getColumnIndex("serialNumber")));
				superMessage
						.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				superMessage.setRead(cursor.getShort(cursor.getColumnIndex("read")) != 0);

				mSerialNumber=cursor.getString(cursor
						.getColumnIndex("serialNumber"));
				mTotalNotificationMessageList.add(superMessage);
				mResult.add(mSerialNumber);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cursor and database are closed before grouping, which works only on the copied list.
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		Iterator<String> mKeyIterator = mResult.iterator();
		if (mResult.size() > 0) {
			while (mKeyIterator.hasNext()) {
				mSerialNumberList .add((String) mKeyIterator.next());
			}

			// Each distinct serial number becomes a group holding its matching rows, compared
			// trimmed and without case, plus a count of unread ones. For example, rows A unread, B
			// read, A read give group A with 2 messages and count 1, then B with 1 and count 0. A
			// null or empty serial still forms a group, but with no messages, since the isEmpty
			// check rejects every row for it.
			for (int i = 0; i < mResult.size(); i++) {
				List<NotificationMessage> messageList = new ArrayList<NotificationMessage>();
				int count=0;
				for (int j = 0; j < mTotalNotificationMessageList.size(); j++) {
					if(!TextUtils.isEmpty(mTotalNotificationMessageList.get(j).getSerialNumber()) && (mTotalNotificationMessageList.get(j).getSerialNumber().trim()).equalsIgnoreCase(mSerialNumberList.get(i))){
						messageList.add(mTotalNotificationMessageList
								.get(j));
						
						if(!mTotalNotificationMessageList.get(j).isRead()){
							count++;
						}
					}
				}
				
				NotificationMessageList notificationMessageList=new NotificationMessageList();
				notificationMessageList.setNotificationMessageList(messageList);
				notificationMessageList.setmSender(memberId);
				notificationMessageList.setReceiver(mSerialNumber);
				notificationMessageList.setCout(count);
				messageGroups.add(notificationMessageList);
			}
			AppLog.e("mTotalNotificationMessageList",""+mTotalNotificationMessageList.size());
			AppLog.e("mNotificationMessageListList",""+messageGroups.size());
		}
	}

	public void RegisterReeiverBoast() {
		// The receiver is created only once, so a repeated call registers the same object.
		if (receiver == null) {
			receiver = new ChatMessageReceiver(this);
		}
		// 注册聊天消息广播
		String actionOnChat = AppsProjectInfo.getInstance(activity).appID+ "APPS123_OnChat_RECEIVE_MSG";
		// The action is the app ID followed by a fixed suffix, so only broadcasts built the same
		// way reach this fragment.
		IntentFilter intent = new IntentFilter();
		intent.addAction(actionOnChat);
		activity.registerReceiver(receiver, intent);
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in onCreate; this relies on onCreate having run.
		activity.unregisterReceiver(receiver);
		super.onDestroy();
	}

}
