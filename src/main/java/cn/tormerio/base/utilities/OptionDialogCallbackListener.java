/*
 * QuantityDialog listener where the left button closes the dialog and forwards the chosen position
 * to the optional callback, while the right button only closes it.
 */
package cn.tormerio.base.utilities;

import cn.tormerio.base.views.QuantityDialog;
import cn.tormerio.base.views.QuantityDialogListener;

final class OptionDialogCallbackListener implements QuantityDialogListener {
	final QuantityDialog dialog;
	final ItemSelectCallback callback;

	OptionDialogCallbackListener(QuantityDialog dialog, ItemSelectCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public final void DialogLeftBTOnClick(int position) {
		dialog.cancel();
		if (callback != null) {
			callback.Back(position);
		}
	}
	
	@Override
	public final void DialogRigtBTOnClick() {
		dialog.cancel();
	}
}
