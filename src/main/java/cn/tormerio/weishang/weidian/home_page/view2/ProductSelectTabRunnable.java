/*
 * Switches the home activity to tab index 1. CategoryClickListener posts it 500 ms after its
 * broadcast.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class ProductSelectTabRunnable implements Runnable {
	final CategoryClickListener listener;

	ProductSelectTabRunnable(CategoryClickListener listener) {
		this.listener = listener;
	} 

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) listener.adapter.activity.getParent()).selectTab(1);
	} 
}
