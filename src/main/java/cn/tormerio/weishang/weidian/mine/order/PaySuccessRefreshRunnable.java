package cn.tormerio.weishang.weidian.mine.order;

/** Runnable that refreshes the order page after payment success */
final class PaySuccessRefreshRunnable implements Runnable {
	PaySuccessDialogListener2 listener;
	PaySuccessRefreshRunnable(PaySuccessDialogListener2 listener) {
		this.listener = listener;
	}
	
	/**
	 * Reaches the order fragment through the dialog listener and then its AlipayResultListener.
	 */
	@Override
	public void run() {
		listener.listener.fragment.onRefresh();
	}

}
