/*
 * Back callback for the apply-saler screen: it first sends a local broadcast with action
 * "MineStore_FitmentFragment", so a receiver registered for that action can react, and then pops
 * the fragment's navigation stack.
 */
package cn.tormerio.base.mine.store;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class ApplySalerBackListener implements ItemSelectCallback{
	final MineStore_ApplySalerFragment fragment;
	ApplySalerBackListener (MineStore_ApplySalerFragment fragmentPar){
		fragment = fragmentPar;
	}
	@Override
	public void Back(int position) {
		LocalBroadcastManager.getInstance(fragment.activity).sendBroadcast(
				new Intent("MineStore_FitmentFragment"));
		fragment.navigationFragment.pop();
	}
}
