/*
 * Handles the button dialog on the order detail fragment. Both callBack and a single-button press
 * schedule a detail reload and a "reFresh" broadcast 500 ms later, while the left and right
 * buttons do nothing.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.os.Handler;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class RefundDialogListener implements
		ButtonsDialogListener
{
	final Mine_OrderManageDetailFragment	fragment;
	final ButtonsDialog	dialog;

	RefundDialogListener(Mine_OrderManageDetailFragment fragment, ButtonsDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void callBack()
	{
		// new Handler() binds to the looper of the calling thread, so this must run on a thread
		// that has one, such as the main thread.
		new Handler().postDelayed(new RefreshAfterCallbackRunnable(this), 500L);
	}

	@Override
	public final void DialogLeftBTOnClick()
	{}

	@Override
	public final void DialogOneButton()
	{
		dialog.cancel();
		// The dialog is cancelled first, and the reload runs 500 ms after that.
		new Handler().postDelayed(new RefreshAfterDismissRunnable(this), 500L);
	}

	@Override
	public final void DialogRigtBTOnClick()
	{}
}
