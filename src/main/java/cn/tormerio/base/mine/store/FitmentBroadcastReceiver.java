/*
 * Refreshes the fitment data of the fragment it was built with whenever a broadcast with action
 * MineStore_FitmentFragment arrives. Any other action is ignored.
 */
package cn.tormerio.base.mine.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FitmentBroadcastReceiver extends BroadcastReceiver{
    final MineStore_PageFragment fragment;
    FitmentBroadcastReceiver(MineStore_PageFragment mineStorePageFragment){
        this.fragment = mineStorePageFragment;
    }
    @Override  
    public void onReceive(Context context, Intent intent) {

	    if(intent.getAction().equals("MineStore_FitmentFragment")) {  
            MineStore_PageFragment.refreshFitment(fragment);
        } 
    }

}
