/*
 * Listener for the confirmation dialog of a refund request. The left button closes the dialog and
 * then calls submitRefundGoods for the fragment. The right button only closes it, and the
 * single-button hooks do nothing.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

/** Handles the refund action pop up dialog. */
final class RefundDialogListener2 implements ButtonsDialogListener {
	Mine_ApplyRefundGoodsFragment fragment;
	ButtonsDialog dialog;
	RefundDialogListener2(Mine_ApplyRefundGoodsFragment fragment, ButtonsDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {

		dialog.DialgCancel();
		Mine_ApplyRefundGoodsFragment.submitRefundGoods(fragment);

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
