package cn.tormerio.weishang.home_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.tormerio.base.vo.AppsProjectInfo;

/**
 * Clears the bean on login or logout and refreshes the unread message count
 * on the given action
 */
final class LoginStateLayout1Receiver extends BroadcastReceiver {
	
	final Home_PageMainShowFragment_layout1 fragmentLayout;
	final String action;
	
	LoginStateLayout1Receiver(Home_PageMainShowFragment_layout1 fragmentLayout, String action) {
		this.fragmentLayout = fragmentLayout;
		this.action = action;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		Log.i("HomeLog","xxxonReceive--");

		// Login and logout actions carry this app's ID as a suffix, so broadcasts for other app
		// IDs do not match.
		String action1 = "FXLoginin"
				+ AppsProjectInfo.getInstance(fragmentLayout.homeActivity).appID;
		String action2 = "FXLoginout"
				+ AppsProjectInfo.getInstance(fragmentLayout.homeActivity).appID;
		// Login and logout both reset the bean to null.
		if (action2.equals(intent.getAction())) {
			fragmentLayout.setBean(null);
		} else if (action1.equals(intent.getAction())) {
			fragmentLayout.setBean(null);
		} else if (action.equals(intent.getAction())) {
			fragmentLayout.queryUnreadMsgCount();
			// The adapter is refreshed only while this layout is the current fragment and its
			// adapter exists.
			if (fragmentLayout.homeActivity.GetCurrentFragment() instanceof Home_PageMainShowFragment_layout1
					&& fragmentLayout.adapter != null) {
				fragmentLayout.adapter.setMsgPosition(fragmentLayout.unreadMsgCount);
				fragmentLayout.adapter.notifyDataSetChanged();
			}
		}
	}
}
