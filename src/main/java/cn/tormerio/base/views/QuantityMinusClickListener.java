/*
 * Decrements the quantity shown in the dialog's amount field, stopping at 1. Non-numeric text is
 * logged and leaves the field as it is.
 */
package cn.tormerio.base.views;

import android.view.View;

/**
 * 数量-1
 */
final class QuantityMinusClickListener implements View.OnClickListener {
	private final AppsProductAddCarDialog dialog;

	QuantityMinusClickListener(AppsProductAddCarDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		try {
			dialog.amount = Integer.parseInt(dialog.amountView.getText().toString().trim());
			// Only the value 1 is held back; e.g. 3 becomes 2, but 1 stays 1.
			if (dialog.amount != 1) {
				dialog.amount--;
				dialog.amountView.setText(dialog.amount + "");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
