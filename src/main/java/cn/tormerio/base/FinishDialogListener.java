/*
 * Dialog handler that closes the owning activity. callBack finishes it at once, and the single
 * button dismisses the dialog first. The left and right buttons do nothing.
 */
package cn.tormerio.base;

import cn.tormerio.base.views.ButtonsDialogListener;

final class FinishDialogListener implements ButtonsDialogListener {
	final AppsFragmentActivity activity;
	FinishDialogListener(AppsFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callBack() {
		activity.finish();
	}

	@Override
	public final void DialogLeftBTOnClick() {

	}

	@Override
	public final void DialogOneButton() {
		activity.messageDialog.DialgCancel();
		activity.finish();

	}

	@Override
	public final void DialogRigtBTOnClick() {

	}
}
