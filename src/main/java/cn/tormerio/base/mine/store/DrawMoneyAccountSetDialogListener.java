/*
 * Button handler for the replace dialog on the draw-money account screen. The left button closes
 * the dialog and then calls initDeleteData on the fragment. The right button only closes the
 * dialog. The other two callbacks do nothing.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.views.ButtonsDialogListener;

final class DrawMoneyAccountSetDialogListener implements
		ButtonsDialogListener {
	final MineStore_DrawMoneyAccountSetFragment fragment;

	DrawMoneyAccountSetDialogListener(
			MineStore_DrawMoneyAccountSetFragment fragmentPar) {
		fragment = fragmentPar;
	}

	@Override
	public void DialogLeftBTOnClick() {
		fragment.dialogView_replace.DialgCancel();
		fragment.initDeleteData();

	}

	@Override
	public void DialogRigtBTOnClick() {
		fragment.dialogView_replace.DialgCancel();
	}

	@Override
	public void DialogOneButton() {

	}

	@Override
	public void callBack() {

	}
}
