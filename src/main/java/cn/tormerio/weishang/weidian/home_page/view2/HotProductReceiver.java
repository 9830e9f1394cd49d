/*
 * Receives broadcasts for LynxHome_HotProduct_PageFragment. Its own action pops the navigation
 * stack back to the root, and the countdown-finished action reloads the list from page 1.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HotProductReceiver extends BroadcastReceiver {
	
	final LynxHome_HotProduct_PageFragment fragment;
	
	HotProductReceiver(LynxHome_HotProduct_PageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Each delivered intent must carry an action, because getAction() is dereferenced without
		// a null check.
		if (intent.getAction().equals("LynxHome_HotProduct_PageFragment")) {
			fragment.navigationFragment.popToRoot();
		} else if (intent.getAction().equals("LynxSeckillViewPageView_finished")){//倒计时完毕
			fragment.loadPage(1);
		}
	}
	
}
