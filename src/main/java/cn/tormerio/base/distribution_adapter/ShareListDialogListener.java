/*
 * Dialog callbacks for the share list adapter's proxyDialog. Only the single-button callback acts,
 * closing that dialog; the left, right and callBack hooks are empty.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.ButtonsDialogListener;

final class ShareListDialogListener implements ButtonsDialogListener {
	final DisTriBution_ShopShareListAdapter adapter;

	ShareListDialogListener(DisTriBution_ShopShareListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void DialogLeftBTOnClick() {
	}

	@Override
	public final void DialogOneButton() {
		this.adapter.proxyDialog.DialgCancel();
	}

	@Override
	public final void DialogRigtBTOnClick() {
	}

	@Override
	public final void callBack() {
	}
}
