/*
 * Extends the distribution home fragment. It sends the shop-info and index-statistics requests
 * through one posting helper, and it shows the count of unread chat messages. onResume reads the
 * count from MessageDB and pushes it into the grid adapter. A single receiver, created once, is
 * registered for the login, logout and chat-message actions, all of which are suffixed with the
 * project's appID. Unregistering swallows failures, so calling it without a matching registration
 * has no effect.
 */
package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.weishang.R;

/**
 * 分销管理（布局1）：主体为Home_PageMainShowFragment，
 * 另在“客户管理”宫格上显示未读聊天消息数
 */
@SuppressLint("ValidFragment")
public class Home_PageMainShowFragment_layout1 extends Home_PageMainShowFragment {

	long unreadMsgCount = 0;// 未读聊天消息数
	private BroadcastReceiver stateReceiver;

	public Home_PageMainShowFragment_layout1() {
		super();
	}

	/*
	 * 加载小店详情信息：BrandInfoLayout1ResponseListener保存小店信息后加载统计数据
	 **/
	@Override
	void loadBranchInfo() {
		post(new BrandInfoLayout1ResponseListener(this), "branch_getBranchInfoByMember", "memberId", AppHelper.getMemBerId(homeActivity));
	}

	/*
	 * 加载小店首页统计数据：GroupClickListener刷新画面
	 **/
	@Override
	void loadBranchIndex() {
		post(new GroupClickListener(this), "branch_getBranchInfoIndex", "branchInfoId", AppHelper.getBrandInfoId(homeActivity));
	}

	private void post(HttpRequestListener listener, String action, String key, String value) {
		if (requestHelper == null)
			requestHelper = new HttpRequest(homeActivity);
		Map<String, String> maps = new HashMap<String, String>();
		// This parameter asks the server for a JSONP reply wrapped in "apps123callback(...)".
		maps.put("jsoncallback", "apps123callback");
		maps.put(key, value);
		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(homeActivity, R.string.str_loading));
		requestHelper.post(listener, serverUrl + "/EPlus/" + action + ".action", maps);
	}

	/**
	 * 查询未读聊天消息数
	 */
	void queryUnreadMsgCount() {
		try {
			// Any failure while counting is treated as zero unread messages.
			unreadMsgCount = MessageDB.getInstance(homeActivity).getNumOfUnreadMsg("APPS123_OnChat");
		} catch (Exception e) {
			unreadMsgCount = 0;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		queryUnreadMsgCount();
		// Before the adapter exists, the count is only stored in the field.
		if (adapter != null) {
			adapter.setMsgPosition(unreadMsgCount);
			adapter.notifyDataSetChanged();
		}
	}

	// 登录、退出和聊天消息的广播接收者
	BroadcastReceiver newStateReceiver(String msgAction) {
		return new LoginStateLayout1Receiver(this, msgAction);
	}

	/*
	 * 注册登录、退出和聊天消息的广播
	 */
	@Override
	public void RegisterReeiverBoast() {
		String appID = AppsProjectInfo.getInstance(homeActivity).appID;
		// The appID is joined with no separator, so appID "A1" gives
		// "A1APPS123_OnChat_RECEIVE_MSG".
		String msgAction = appID + "APPS123_OnChat_RECEIVE_MSG";
		// The receiver is created once and reused each time the fragment registers again.
		if (stateReceiver == null)
			stateReceiver = newStateReceiver(msgAction);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FXLoginin" + appID);
		intentFilter.addAction("FXLoginout" + appID);
		intentFilter.addAction(msgAction);
		homeActivity.registerReceiver(stateReceiver, intentFilter);
	}

	@Override
	public void unRegisterReeiverBoast() {
		try {
			// Android throws when a receiver is not registered; the exception is printed and
			// ignored.
			homeActivity.unregisterReceiver(stateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
