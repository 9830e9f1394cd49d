/*
 * Closes the one-button notice shown after a QR image is saved: its single button and the callBack
 * hook both cancel the dialog, while the left and right handlers do nothing.
 */
package cn.tormerio.weishang.base.distribution;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class SaveDialogCallback implements ButtonsDialogListener {
	final SaveImageCallback owner;
	final ButtonsDialog dialog;

	SaveDialogCallback(SaveImageCallback owner2, ButtonsDialog dialog2) {
		super();
		this.owner = owner2;
		this.dialog = dialog2;
	}

	@Override
	public final void DialogLeftBTOnClick() {
	}

	@Override
	public final void DialogOneButton() {
		dialog.cancel();
	}

	@Override
	public final void DialogRigtBTOnClick() {
	}

	@Override
	public final void callBack() {
		dialog.cancel();
	}
}
