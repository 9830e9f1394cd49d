/*
 * Handles the feedback screen's exit confirmation dialog. Only the single-button action does
 * anything: it closes the dialog and pops the feedback fragment off the navigation stack.
 */
package cn.tormerio.weishang.base.set;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class FeedbackExitDialogListener implements ButtonsDialogListener {
	final FeedbackFragment fragment;
	final ButtonsDialog dialog;

	FeedbackExitDialogListener(FeedbackFragment fragment, ButtonsDialog dialog) {
		super();
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public final void DialogLeftBTOnClick() {
	}

	public final void DialogOneButton() {
		this.dialog.DialgCancel();
		this.fragment.navigationFragment.pop();
	}

	public final void DialogRigtBTOnClick() {
	}

	public final void callBack() {
	}
}
