/*
 * Every 500 ms for 30 seconds it runs timeoutRunnable. The first tick starts it on a new
 * refreshThread, and later ticks run it directly on the thread receiving the ticks.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.os.CountDownTimer;

// 30秒停止轮询
final class PollCountDownTimer extends CountDownTimer {

	final CustomerManagDetailFragment owner;

	PollCountDownTimer(CustomerManagDetailFragment cusMDFragment) {
		super(30000, 500);
		this.owner = cusMDFragment;
	}
	/**
	 * Nothing happens at the end; polling simply stops.
	 */
	@Override
    public final void onFinish() {
    }

	@Override
    public final void onTick(long millisUntilFinished) {
		if (owner.refreshThread == null) {
			owner.refreshThread = new Thread(owner.timeoutRunnable);
			owner.refreshThread.start();
		} else {
			owner.timeoutRunnable.run();
		}
    }

}
