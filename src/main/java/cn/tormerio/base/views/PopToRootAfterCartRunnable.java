/*
 * Pops the current tab's fragment stack back to its root. The stack is reached through the dialog
 * activity's parent, which must be a Home_PageLayoutHomeFragmentActivity for the cast to succeed.
 */
package cn.tormerio.base.views;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopToRootAfterCartRunnable implements Runnable {
	private final CartBroadcastBackListener owner;

	PopToRootAfterCartRunnable(CartBroadcastBackListener owner) {
		this.owner = owner;
	}

	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) owner.dialog.activity.getParent()).getCurrentActivity().rootFragment.popToRoot();
	}
}
