/*
 * On Back, sends a local "ShopCar_PageFragment" broadcast. It then posts the tab-3 switch at 200
 * ms and the pop of the current activity to its root at 400 ms, so the pop follows the switch.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class ShopCarBackCallback implements ItemSelectCallback {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;

	ShopCarBackCallback(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void Back(int position) {
		Intent intent = new Intent("ShopCar_PageFragment");
		LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);

		adapter.tabHandler.postDelayed(new ShopCarSelectTabRunnable(this), 200);
		adapter.tabHandler.postDelayed(new ShopCarPopToRootRunnable(this), 400);
	}
}
