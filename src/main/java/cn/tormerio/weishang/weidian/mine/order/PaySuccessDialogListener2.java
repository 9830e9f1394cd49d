/*
 * Listener for the payment-success dialog. Its single button closes the dialog, then refreshes the
 * order fragment after half a second through PaySuccessRefreshRunnable. That runnable reaches the
 * fragment through this listener's AlipayResultListener.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.os.Handler;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

/** Handles the success alert dialog after payment */
final class PaySuccessDialogListener2 implements ButtonsDialogListener {
	AlipayResultListener listener;
	ButtonsDialog dialog;
	PaySuccessDialogListener2(AlipayResultListener listener, ButtonsDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {

	}

	@Override
	public void DialogRigtBTOnClick() {

	}

	@Override
	public void DialogOneButton() {
		dialog.cancel();
		
		// Refresh after a 0.5 second delay
		Handler handler = new Handler();
		// The Handler binds to the calling thread's Looper, so the refresh runs on that thread 500
		// ms after the click.
		handler.postDelayed(new PaySuccessRefreshRunnable(this), 500);
	}

	@Override
	public void callBack() {
	}
}
