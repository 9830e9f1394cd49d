/*
 * Task posted by DelayedRefreshDialogListener. When run, it refreshes the fragment held by that
 * listener.
 */
package cn.tormerio.weishang.weidian.mine.order;

/** Runnable that refreshes the order page */
final class RefreshRunnable implements Runnable {
	DelayedRefreshDialogListener listener;
	RefreshRunnable(DelayedRefreshDialogListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.fragment.onRefresh();
	}
}
