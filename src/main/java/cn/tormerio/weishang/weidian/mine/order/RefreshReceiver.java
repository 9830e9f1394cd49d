/*
 * Broadcast receiver that refreshes the order fragment when it gets an intent whose action is
 * "reFresh". Any other action is ignored.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Handles the broadcast for refreshing the My Order page*/
final class RefreshReceiver extends BroadcastReceiver {
	Mine_MyOrderFragment fragment;
	RefreshReceiver(Mine_MyOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The action must match exactly, including case.
		if (intent.getAction().equals("reFresh")) {
			
			fragment.onRefresh();
		}
	}
}
