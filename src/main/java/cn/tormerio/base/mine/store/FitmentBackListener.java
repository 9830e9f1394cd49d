/*
 * Back callback for the store fitment screen. It sends a global broadcast whose action is
 * "FXLoginin" followed by the app ID, then a local "MineStore_FitmentFragment" broadcast. Finally
 * it hands a FitmentDelayedPopTask to a new Handler; that task pops the screen and saves the
 * branch name.
 */
package cn.tormerio.base.mine.store;

import android.content.Intent;
import android.os.Handler;

import cn.tormerio.base.utilities.ItemSelectCallback;
import cn.tormerio.base.vo.AppsProjectInfo;

final class FitmentBackListener implements ItemSelectCallback {
	final MineStore_FitmentFragment fragment;
	FitmentBackListener(MineStore_FitmentFragment fragmentPar){
		fragment = fragmentPar;
	}
	@Override
	public void Back(int position) {
		// 广播更新
		String action = "FXLoginin"
				+ AppsProjectInfo.getInstance(fragment.activity).appID;
		Intent intent = new Intent(action);
		fragment.activity.sendBroadcast(intent);
		// 刷新店铺装修
		fragment.localBroadcastManager.sendBroadcast(new Intent(
				"MineStore_FitmentFragment"));

		// A Handler built with no arguments binds to the looper of the thread calling Back, so the
		// pop task runs on that thread.
		Handler handler = new Handler();
		handler.postAtTime(new FitmentDelayedPopTask(this), 300);
	}
}
