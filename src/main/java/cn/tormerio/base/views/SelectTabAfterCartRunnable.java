/*
 * Switches the home activity, taken as the dialog activity's parent, to tab index 3.
 */
package cn.tormerio.base.views;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class SelectTabAfterCartRunnable implements Runnable {
	private final CartBroadcastBackListener owner;

	SelectTabAfterCartRunnable(CartBroadcastBackListener owner) {
		this.owner = owner;
	}

	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) owner.dialog.activity.getParent()).selectTab(3);
	}
}
