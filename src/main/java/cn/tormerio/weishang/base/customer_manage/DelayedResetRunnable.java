/*
 * SendTimeoutHandler posts this with a three-second delay to reset the owning detail fragment's
 * load mode once more.
 */
package cn.tormerio.weishang.base.customer_manage;

final class DelayedResetRunnable implements Runnable {

	final SendTimeoutHandler outer;

	DelayedResetRunnable(SendTimeoutHandler sendTimeoutHandler) {
		this.outer = sendTimeoutHandler;
	}

	@Override
	public final void run() {
		CustomerManagDetailFragment.resetLoadMode(outer.owner);
	}
}
