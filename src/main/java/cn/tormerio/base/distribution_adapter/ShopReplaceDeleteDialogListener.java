/*
 * Confirm handler for DisTriBution_ShopReplaceOnLineAdapter's offlineConfirmDialog. The left
 * button calls DialgCancel and then requestProductOffline with the adapter's selectedProductId,
 * which ShopReplaceSelectClickListener sets before showing the dialog. The right button only calls
 * DialgCancel.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.ButtonsDialogListener;

final class ShopReplaceDeleteDialogListener implements ButtonsDialogListener {

	final DisTriBution_ShopReplaceOnLineAdapter adapter;
	
	ShopReplaceDeleteDialogListener(DisTriBution_ShopReplaceOnLineAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void callBack() {

	}

	@Override
	public final void DialogLeftBTOnClick() {
		adapter.offlineConfirmDialog.DialgCancel();
		DisTriBution_ShopReplaceOnLineAdapter.requestProductOffline(adapter, adapter.selectedProductId);
	}

	@Override
	public final void DialogRigtBTOnClick() {
		adapter.offlineConfirmDialog.DialgCancel();
	}

	@Override
	public final void DialogOneButton() {
	}

}
