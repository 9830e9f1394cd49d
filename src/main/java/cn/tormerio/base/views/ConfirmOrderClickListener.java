/*
 * Handles the buy-now button. It rejects a quantity above the selected model's stock, then records
 * the buy-now action. If the attribute selection is complete, it dismisses the dialog and calls
 * checkProduct.
 */
package cn.tormerio.base.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.weishang.R;

final class ConfirmOrderClickListener implements View.OnClickListener {
	private final AppsProductAddCarDialog dialog;

	ConfirmOrderClickListener(AppsProductAddCarDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		try {
			int stock = 0;
			if (dialog.selectedModel != null && !TextUtils.isEmpty(dialog.selectedModel.getStock())) {
				stock = Integer.parseInt(dialog.selectedModel.getStock());
			}
			dialog.amount = Integer.parseInt(dialog.amountView.getText().toString().trim());
			if (dialog.selectedModel != null && !TextUtils.isEmpty(dialog.selectedModel.getStock()) && stock < dialog.amount) {
				Toast.makeText(dialog.activity, "库存不足！", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Set only after the stock check passes, so a low-stock return leaves any earlier pending
		// action in place.
		dialog.pendingAction = R.id.home_pop_product_detail_btn_buy_now;
		// Requires attributes together with a resolved model, or neither; e.g. two attributes with
		// no model show the toast.
		if (dialog.selectedValueIndexes.size() > 0 && dialog.selectedModel != null || dialog.selectedValueIndexes.size() == 0 && dialog.selectedModel == null) {
			dialog.dismiss();
			dialog.checkProduct();
		} else {
			Toast.makeText(dialog.activity, "请先选择产品属性", Toast.LENGTH_SHORT).show();
		}
	}
}
