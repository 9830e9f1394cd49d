/*
 * Sets isRefesh on the draw-money account fragment when a broadcast with action
 * "MineStore_DrawMoneyAccountSetFragment" arrives. A broadcast with any other action leaves the
 * flag as it was.
 */
package cn.tormerio.base.mine.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DrawMoneyAccountSetReceiver extends BroadcastReceiver {
	final MineStore_DrawMoneyAccountSetFragment fragment;

	DrawMoneyAccountSetReceiver(
			MineStore_DrawMoneyAccountSetFragment fragmentPar) {
		fragment = fragmentPar;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction()
				.equals("MineStore_DrawMoneyAccountSetFragment")) {
			fragment.isRefesh = true;
		}
	}
}
