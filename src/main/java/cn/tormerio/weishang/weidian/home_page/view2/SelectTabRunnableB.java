/*
 * Switches the home activity, reached as the adapter activity's parent, to tab index 3 for
 * SelectTabBackCallbackB.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class SelectTabRunnableB implements Runnable {
	final SelectTabBackCallbackB callback;

	SelectTabRunnableB(SelectTabBackCallbackB callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) callback.adapter.activity.getParent()).selectTab(3);
	}
}
