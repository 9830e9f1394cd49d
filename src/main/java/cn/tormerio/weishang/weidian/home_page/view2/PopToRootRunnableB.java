/*
 * Pops the current activity's root fragment back to its root. SelectTabBackCallbackB posts it 400
 * ms after the tab-3 switch.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopToRootRunnableB implements Runnable {
	final SelectTabBackCallbackB callback;

	PopToRootRunnableB(SelectTabBackCallbackB callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) callback.adapter.activity.getParent()).getCurrentActivity().rootFragment.popToRoot();
	}
}
