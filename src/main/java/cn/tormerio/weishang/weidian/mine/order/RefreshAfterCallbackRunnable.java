/*
 * Runs after a delay set by the refund dialog's callBack. It reloads the order detail in that
 * dialog's fragment, then sends a "reFresh" broadcast through the host activity.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Intent;

final class RefreshAfterCallbackRunnable implements Runnable
{
	final RefundDialogListener	listener;

	RefreshAfterCallbackRunnable(RefundDialogListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		listener.fragment.loadOrderDetail();
		// This is an implicit broadcast with only an action, so any receiver registered for
		// "reFresh" gets it.
		Intent intent = new Intent("reFresh");
		listener.fragment.hostActivity.sendBroadcast(intent);
	}
}
