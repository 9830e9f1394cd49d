/*
 * Two-button confirm handler for DisTriBution_PageListViewAdapter's confirmDialog. The left button
 * calls DialgCancel and then runs removeProxyProduct on the adapter. The right button only calls
 * DialgCancel, and the rest do nothing.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.ButtonsDialogListener;

final class PageListDeleteDialogListener implements ButtonsDialogListener {

	final DisTriBution_PageListViewAdapter adapter;
	
	PageListDeleteDialogListener(DisTriBution_PageListViewAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void callBack() {

	}

	@Override
	public final void DialogLeftBTOnClick() {
		adapter.confirmDialog.DialgCancel();
		DisTriBution_PageListViewAdapter.removeProxyProduct(adapter);
	}

	@Override
	public final void DialogRigtBTOnClick() {
		adapter.confirmDialog.DialgCancel();
	}

	@Override
	public final void DialogOneButton() {
	}

}
