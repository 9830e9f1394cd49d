/*
 * Increments the dialog's quantity unless the selected model has a numeric stock that the current
 * amount already reaches. In that case a low-stock toast is shown instead.
 */
package cn.tormerio.base.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 数量+1
 */
final class QuantityPlusClickListener implements View.OnClickListener {
	private final AppsProductAddCarDialog dialog;

	QuantityPlusClickListener(AppsProductAddCarDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		try {
			// Stock is ignored when there is no model or no stock text, so the amount then has no
			// upper limit.
			int stock = 0;
			if (dialog.selectedModel != null && !TextUtils.isEmpty(dialog.selectedModel.getStock())) {
				stock = Integer.parseInt(dialog.selectedModel.getStock());
			}
			dialog.amount = Integer.parseInt(dialog.amountView.getText().toString().trim());
			// Uses <= so the amount never passes stock; with stock 5, amount 4 becomes 5, but
			// amount 5 shows the toast.
			if (dialog.selectedModel != null && !TextUtils.isEmpty(dialog.selectedModel.getStock()) && stock <= dialog.amount) {
				Toast.makeText(dialog.activity, "库存不足！", Toast.LENGTH_SHORT).show();
			} else {
				dialog.amount++;
				dialog.amountView.setText(dialog.amount + "");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
