/*
 * On the countdown-finished broadcast, calls loadBranchIndex right away when a Home_PageFragment_3
 * is the current fragment. Otherwise it sets forceReload.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SeckillFinishedReceiver3 extends BroadcastReceiver {
	
	final Home_PageFragment_3 fragment;
	
	SeckillFinishedReceiver3(Home_PageFragment_3 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// br.equals is called directly, so intents without an action are not expected.
		String br=intent.getAction();
		if(br.equals("LynxSeckillViewPageView_finished")){			
			if(fragment.activity.GetCurrentFragment() instanceof Home_PageFragment_3){
				fragment.loadBranchIndex();
			}else{
				fragment.forceReload = true;
			}
		}
	}
	
}
