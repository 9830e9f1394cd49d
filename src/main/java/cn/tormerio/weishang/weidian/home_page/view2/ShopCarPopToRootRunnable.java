/*
 * Pops the current activity's root fragment back to its root. ShopCarBackCallback posts it 400 ms
 * after the tab-3 switch.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class ShopCarPopToRootRunnable implements Runnable {
	final ShopCarBackCallback callback;

	ShopCarPopToRootRunnable(ShopCarBackCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) callback.adapter.activity.getParent()).getCurrentActivity().rootFragment.popToRoot();
	}
}
