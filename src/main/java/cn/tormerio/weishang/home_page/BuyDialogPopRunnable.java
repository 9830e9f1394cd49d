/*
 * Runs after the delayed post from BuyDialogListener and pops the current tab activity's root
 * fragment stack back to its root.
 */
package cn.tormerio.weishang.home_page;

final class BuyDialogPopRunnable implements Runnable {
	final BuyDialogListener parent;

	BuyDialogPopRunnable(BuyDialogListener listener) {
		parent = listener;
	}

	public final void run() {
		Home_PageLayoutHomeFragmentActivity parentActivity = (Home_PageLayoutHomeFragmentActivity) parent.parent.fragment.activity
		.getParent();
		
		parentActivity.getCurrentActivity().rootFragment
		.popToRoot();
	}

}
