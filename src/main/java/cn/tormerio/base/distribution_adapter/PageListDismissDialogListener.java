/*
 * Single-button handler for DisTriBution_PageListViewAdapter. DialogOneButton calls DialgCancel on
 * the adapter's proxyDialog; the other three callbacks are left empty.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.ButtonsDialogListener;

final class PageListDismissDialogListener implements ButtonsDialogListener {

	final DisTriBution_PageListViewAdapter adapter;
	
	PageListDismissDialogListener(DisTriBution_PageListViewAdapter adapter) {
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
		adapter.proxyDialog.DialgCancel();
	}

}
