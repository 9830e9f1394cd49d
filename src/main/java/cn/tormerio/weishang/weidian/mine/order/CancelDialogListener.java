/*
 * Click handler for a ButtonsDialog tied to an AlipayResultListener. Only the single-button
 * callback acts, by cancelling the dialog it was built with; the left, right and callBack hooks do
 * nothing.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class CancelDialogListener implements
		ButtonsDialogListener {
	final AlipayResultListener holder;
	final ButtonsDialog dialog;
	
	CancelDialogListener(AlipayResultListener holder, ButtonsDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		
	}

	@Override
	public void DialogOneButton() {
		dialog.cancel();
	}

	@Override
	public void DialogRigtBTOnClick() {
		
	}

	@Override
	public void callBack() {
		
	}

}
