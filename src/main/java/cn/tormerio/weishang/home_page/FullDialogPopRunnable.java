/*
 * Executes half a second after FullDialogListener's button press and pops the current tab
 * activity's fragment stack down to its root fragment.
 */
package cn.tormerio.weishang.home_page;

final class FullDialogPopRunnable implements Runnable {
	final FullDialogListener parent;

	FullDialogPopRunnable(FullDialogListener listener) {
		parent = listener;
	}

	public final void run() {
		Home_PageLayoutHomeFragmentActivity parentActivity = (Home_PageLayoutHomeFragmentActivity) parent.parent.fragment.activity
		.getParent();
		
		parentActivity.getCurrentActivity().rootFragment
		.popToRoot();
	}

}
