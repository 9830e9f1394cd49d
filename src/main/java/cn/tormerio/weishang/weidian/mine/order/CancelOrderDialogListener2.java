/*
 * Listener for a two-button confirmation dialog about one order. The left button closes the dialog
 * and then calls confirmReceipt for the stored position. The right button only closes it.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

/** Handles the cancel order action pop up dialog. */
final class CancelOrderDialogListener2 implements ButtonsDialogListener{
	Mine_MyOrderFragment fragment;
	ButtonsDialog dialog;
	/**
	 * The order's index in the fragment's list, passed unchanged to confirmReceipt.
	 */
	int position;
	CancelOrderDialogListener2(Mine_MyOrderFragment fragment, ButtonsDialog dialog, int position) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void DialogLeftBTOnClick() {

		dialog.DialgCancel();
		Mine_MyOrderFragment.confirmReceipt(fragment, position);
	}

	@Override
	public void DialogRigtBTOnClick() {

		dialog.DialgCancel();
	}

	@Override
	public void DialogOneButton() {

	}

	@Override
	public void callBack() {

	}
}
