/*
 * Dialog listener whose single button closes the dialog. The left, right and callBack hooks take
 * no action.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

/** Dismisses the dialog when its single button is clicked. */
final class DismissDialogListener implements ButtonsDialogListener {
	Mine_MyOrderFragment fragment;
	ButtonsDialog dialog;
	DismissDialogListener(Mine_MyOrderFragment fragment, ButtonsDialog dialog) {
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
		// cancel() is used here, not the DialgCancel() that the two-button listeners use.
		dialog.cancel();
	}

	@Override
	public void callBack() {
	}
}
