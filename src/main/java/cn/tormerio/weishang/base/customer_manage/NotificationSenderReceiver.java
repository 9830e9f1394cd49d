/*
 * Receives the broadcast whose action was given at construction. When the chat detail fragment is
 * on screen and the sender equals its serialNumber ignoring case, more messages are loaded; when
 * another fragment is current, it only sets historyLoaded.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.tormerio.base.utilities.AppLog;

final class NotificationSenderReceiver extends BroadcastReceiver {

	final String action;
	final CustomerManagDetailFragment owner;

	NotificationSenderReceiver(CustomerManagDetailFragment customerManagDetailFragment, 
			String action1) {
		super();
		this.owner = customerManagDetailFragment;
		this.action = action1;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (action.equals(intent.getAction())) {
			AppLog.e("notificationSender", 
					intent.getStringExtra("notificationSender"));
			// 如果处于当前界面,实时更新
			if (owner.activity.GetCurrentFragment() instanceof CustomerManagDetailFragment) {
				String sender = intent
						.getStringExtra("notificationSender");
				// A null sender, or one for another conversation, is ignored while the detail
				// screen is shown.
				if (sender != null	&& sender.equalsIgnoreCase(owner.serialNumber)) {
					// 当前会话的消息，刷新列表
					CustomerManagDetailFragment.loadMore(owner);
				}
			} else {
				owner.historyLoaded = true;
			}
		}
	}
}
