/*
 * Single-button dialog listener that closes the dialog, then refreshes the order fragment half a
 * second later. The refresh goes through RefreshRunnable, which reads the fragment back from this
 * listener.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.os.Handler;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

/** Refreshes the order page after the dialog button is clicked */
final class DelayedRefreshDialogListener implements ButtonsDialogListener {
	Mine_MyOrderFragment fragment;
	ButtonsDialog dialog;
	DelayedRefreshDialogListener(Mine_MyOrderFragment fragment, ButtonsDialog dialog) {
		this.fragment = fragment;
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
		// new Handler() binds to the calling thread's Looper, so the refresh runs on that same
		// thread after 500 ms.
		handler.postDelayed(new RefreshRunnable(this), 500);
	}

	@Override
	public void callBack() {
	}
}
