/*
 * Confirms the buy-now step in the spec dialog. If the selected model has stock, it rejects a
 * quantity above that stock. It then marks the pending action with the note button id, and if a
 * spec is resolved it dismisses the dialog and calls requestCheckProduct.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.weishang.R;

final class BuyNowConfirmListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;
	final Dialog dialog;

	BuyNowConfirmListener(LynxHome_PageLayoutBaseAdpter_2 adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	} 

	@Override
	public final void onClick(View view) {
		int stock = 0;
		try {
			if (adapter.selectedModel != null && !TextUtils.isEmpty(adapter.selectedModel.getStock())) {
				stock = Integer.parseInt(adapter.selectedModel.getStock());
			} 
			adapter.quantity = Integer.parseInt(adapter.quantityView.getText().toString().trim());
			// For example, stock "2" with quantity 3 shows the low-stock toast and returns before
			// pendingAction is touched.
			if (adapter.selectedModel != null && !TextUtils.isEmpty(adapter.selectedModel.getStock())
					&& stock < adapter.quantity) {
				Toast.makeText(adapter.activity, "库存不足！",
						Toast.LENGTH_SHORT).show();
				return;
			} 
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// This is set only after the stock check passes or parsing fails.
		adapter.pendingAction = R.id.btn_note;
		if ((adapter.selectedIndexes.size() > 0 && adapter.selectedModel != null)
			|| (adapter.selectedIndexes.size() == 0 && adapter.selectedModel == null)) {
			dialog.dismiss();
			adapter.requestCheckProduct();
		} else {
			Toast.makeText(adapter.activity, "请先选择产品属性",
					Toast.LENGTH_SHORT).show();
		} 
	} 
}
