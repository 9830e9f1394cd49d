/*
 * Confirm handler for DisTriBution_ShopShareListAdapter's cancelProxyDialog. The left button calls
 * DialgCancel and then removeProxyProduct on the adapter; the right button only calls DialgCancel,
 * and the rest do nothing.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.ButtonsDialogListener;

final class ShopShareDialogDeleteListener implements ButtonsDialogListener {

	final DisTriBution_ShopShareListAdapter adapter;
	
	ShopShareDialogDeleteListener(DisTriBution_ShopShareListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void callBack() {

	}

	@Override
	public final void DialogLeftBTOnClick() {
		adapter.cancelProxyDialog.DialgCancel();
		DisTriBution_ShopShareListAdapter.removeProxyProduct(adapter);
	}

	@Override
	public final void DialogRigtBTOnClick() {
		adapter.cancelProxyDialog.DialgCancel();
	}

	@Override
	public final void DialogOneButton() {
	}

}
