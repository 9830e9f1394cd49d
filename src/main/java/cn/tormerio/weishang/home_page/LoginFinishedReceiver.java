/*
 * Broadcast receiver for a single action: if the home fragment is on top it reloads the home index
 * at once, otherwise it only sets reloadPending on that fragment. Other actions are ignored.
 */
package cn.tormerio.weishang.home_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginFinishedReceiver extends BroadcastReceiver {
	
	final Home_PageFragment fragment;

	LoginFinishedReceiver(Home_PageFragment frag) {
		fragment = frag;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("LynxSeckillViewPageView_finished")) {
			if (fragment.activity.GetCurrentFragment() instanceof Home_PageFragment) {
				fragment.loadBranchIndex();// 加载首页
			} else {
				fragment.reloadPending = true;
			}
		}
	}

}
