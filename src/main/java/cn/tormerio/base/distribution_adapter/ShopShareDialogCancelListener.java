/*
 * Single-button handler for DisTriBution_ShopShareListAdapter. DialogOneButton calls DialgCancel
 * on the adapter's shareDialog, and the other three callbacks do nothing.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.ButtonsDialogListener;

final class ShopShareDialogCancelListener implements ButtonsDialogListener {

	final DisTriBution_ShopShareListAdapter adapter;
	
	ShopShareDialogCancelListener(DisTriBution_ShopShareListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void callBack() {

	}

	@Override
	public final void DialogLeftBTOnClick() {

	}

	@Override
	public final void DialogRigtBTOnClick() {

	}

	@Override
	public final void DialogOneButton() {
		adapter.shareDialog.DialgCancel();
	}

}
