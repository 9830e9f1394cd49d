/*
 * Pops the current tab's fragment stack back to its root. The stack is reached through the dialog
 * activity's parent, which must be a Home_PageLayoutHomeFragmentActivity.
 */
package cn.tormerio.base.views;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopToRootAfterAddRunnable implements Runnable {
	private final CarDialogBackListener owner;

	PopToRootAfterAddRunnable(CarDialogBackListener owner) {
		this.owner = owner;
	}

	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) owner.dialog.activity.getParent()).getCurrentActivity().rootFragment.popToRoot();
	}
}
