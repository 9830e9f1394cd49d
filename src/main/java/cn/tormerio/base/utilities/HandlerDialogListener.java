/*
 * Listener for the one-button dialog that PickHandler shows when a gallery image cannot be
 * resolved; that one button only dismisses the dialog, and the other callbacks do nothing.
 */
package cn.tormerio.base.utilities;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class HandlerDialogListener implements ButtonsDialogListener {
	final PickHandler handler;
	final ButtonsDialog dialog;
	HandlerDialogListener(PickHandler pickHandler, ButtonsDialog dialog) {
		this.handler = pickHandler;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
	}

	@Override
	public void DialogRigtBTOnClick() {
	}

	@Override
	public void callBack() {
	}

	@Override
	public void DialogOneButton() {
		dialog.DialgCancel();
	}
}
