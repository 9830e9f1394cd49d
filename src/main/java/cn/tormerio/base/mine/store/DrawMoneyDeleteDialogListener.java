/*
 * Button handler for the delete dialog on the draw-money account delete screen. The left button
 * closes the dialog and then runs initDeleteData on the fragment. The right button only closes the
 * dialog. The remaining two callbacks are empty.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.views.ButtonsDialogListener;

final class DrawMoneyDeleteDialogListener implements ButtonsDialogListener {
	final MineStore_DrawMoneyAccountDeleteFragment fragment;

	DrawMoneyDeleteDialogListener(
			MineStore_DrawMoneyAccountDeleteFragment fragmentPar) {
		fragment = fragmentPar;
	}

	@Override
	public void DialogLeftBTOnClick() {
		fragment.dialogView.DialgCancel();
		fragment.initDeleteData();

	}

	@Override
	public void DialogRigtBTOnClick() {
		fragment.dialogView.DialgCancel();
	}

	@Override
	public void DialogOneButton() {

	}

	@Override
	public void callBack() {

	}
}
