/*
 * Refreshes the customer-manage fragment's message tab when this app's chat-message broadcast
 * arrives; the action is the app ID followed by a fixed suffix.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.tormerio.base.vo.AppsProjectInfo;

final class ChatMessageReceiver extends BroadcastReceiver {

	final CustomerManageFragment owner;

	ChatMessageReceiver(CustomerManageFragment customerManageFragment) {
		this.owner = customerManageFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		//接收IMService发来的广播
		if ((AppsProjectInfo.getInstance(owner.activity).appID+"APPS123_OnChat_RECEIVE_MSG")
				.equals(intent.getAction())) {
			// 如果当前界面为消息界面，实时更新
			if (owner.activity.GetCurrentFragment() instanceof CustomerManageFragment 
					&& owner.currentTab == CustomerManageFragment.messageTab) {
				// The list is reloaded first and SwitchTab runs after, so the redrawn tab shows
				// the fresh data. On any other screen or tab the broadcast is ignored.
				owner.getInforListMessage();
				owner.SwitchTab();
			}
		}
	}
}
