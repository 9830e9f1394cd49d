/*
 * Broadcast receiver that switches the home tab's label or icon according to the intent action.
 * One action sets a management label and another sets an apply label. A third loads the
 * "fenxiaoIcon" extra as a round image into the tab icon.
 */
package cn.tormerio.weishang.home_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.tormerio.base.utilities.ImageLoadUtils;

/**
 * When home title changed
 */
final class HomeTitleReceiver extends BroadcastReceiver {

	final Home_PageLayoutHomeFragmentActivity activity;
	
	HomeTitleReceiver(Home_PageLayoutHomeFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Actions not matched below are ignored.
		if (intent.getAction().equals("Home_PageLayoutHomeFragmentActivity")) {
			activity.tabMainShowLabel.setText("分销\n管理");
		} else if (intent.getAction().equals("Home_PageLayoutHomeFragmentActivity_disLogin")) {
			activity.tabMainShowLabel.setText("申请\n分销");
		} else if (intent.getAction().equals("Home_PageLayoutHomeFragmentActivity_fenxiaoIcon")) {
			Bundle bundle = intent.getExtras();
			String disIcon = bundle.getString("fenxiaoIcon");
			ImageLoadUtils.imageload_yuan_180(activity, activity.tabMainShowIcon, disIcon);
		}
	}
}
