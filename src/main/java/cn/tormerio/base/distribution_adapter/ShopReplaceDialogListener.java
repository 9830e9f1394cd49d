/*
 * Button callbacks for the replace-unline adapter's confirmDeleteDialog. The left button closes
 * the dialog and then calls removeProxyProduct on the adapter, and the right button only closes
 * it. The other two hooks do nothing.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.ButtonsDialogListener;

final class ShopReplaceDialogListener implements ButtonsDialogListener {
	final DisTriBution_ShopReplaceUnLineAdapter adapter;

	ShopReplaceDialogListener(DisTriBution_ShopReplaceUnLineAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void DialogLeftBTOnClick() {
		this.adapter.confirmDeleteDialog.DialgCancel();
		DisTriBution_ShopReplaceUnLineAdapter.removeProxyProduct(this.adapter);
	}

	@Override
	public final void DialogOneButton() {
	}

	@Override
	public final void DialogRigtBTOnClick() {
		this.adapter.confirmDeleteDialog.DialgCancel();
	}

	@Override
	public final void callBack() {
	}
}
