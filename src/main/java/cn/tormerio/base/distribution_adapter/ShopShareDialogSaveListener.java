/*
 * Confirm handler for DisTriBution_ShopShareListAdapter's deleteDialog. The left button calls
 * DialgCancel and then deleteShareProduct on the adapter; the right button only calls DialgCancel,
 * and the rest do nothing.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.ButtonsDialogListener;

final class ShopShareDialogSaveListener implements ButtonsDialogListener {

	final DisTriBution_ShopShareListAdapter adapter;
	
	ShopShareDialogSaveListener(DisTriBution_ShopShareListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void callBack() {

	}

	@Override
	public final void DialogLeftBTOnClick() {
		adapter.deleteDialog.DialgCancel();
		DisTriBution_ShopShareListAdapter.deleteShareProduct(adapter);
	}

	@Override
	public final void DialogRigtBTOnClick() {
		adapter.deleteDialog.DialgCancel();
	}

	@Override
	public final void DialogOneButton() {
	}

}
