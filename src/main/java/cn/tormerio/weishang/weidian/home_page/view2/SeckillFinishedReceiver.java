/*
 * On the countdown-finished broadcast, reloads branch data at once if Home_PageFragment_2 is the
 * activity's current fragment. Otherwise it only sets skipRefresh.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SeckillFinishedReceiver extends BroadcastReceiver {
	
	final Home_PageFragment_2 fragment;
	
	SeckillFinishedReceiver(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The action is compared with no null check, so every delivered intent must carry one.
		String br=intent.getAction();
		if(br.equals("LynxSeckillViewPageView_finished")){			
			if(fragment.activity.GetCurrentFragment() instanceof Home_PageFragment_2){
				fragment.loadYunXiaoBaoBranch();
			}else{
				fragment.skipRefresh = true;
			}
		}
	}
	
}
