/*
 * Broadcast receiver that clears the main show fragment's bean when the action is the login or
 * logout action for this app.
 */
package cn.tormerio.weishang.home_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.tormerio.base.vo.AppsProjectInfo;

/**
 * Clears the fragment's bean when the user logs in or out
 */
final class LoginStateReceiver2 extends BroadcastReceiver {
	
	final Home_PageMainShowFragment fragment;
	
	LoginStateReceiver2(Home_PageMainShowFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		Log.i("HomeLog","xxxonReceive--");

		// Both action names are built by appending the project's appID, so broadcasts carrying
		// another app ID are ignored.
		String action1 = "FXLoginin"
				+ AppsProjectInfo.getInstance(fragment.homeActivity).appID;
		String action2 = "FXLoginout"
				+ AppsProjectInfo.getInstance(fragment.homeActivity).appID;
		if (action2.equals(intent.getAction())) {
			fragment.setBean(null);
		} else if (action1.equals(intent.getAction())) {
			fragment.setBean(null);
		}
	}
}
