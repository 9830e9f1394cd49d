/*
 * Raises the quantity shown in the spec dialog by one. When the selected model has a stock value,
 * it refuses to go past that stock.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class QuantityIncreaseListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;

	QuantityIncreaseListener(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	} 

	@Override
	public final void onClick(View v) {
		try {
			int stock = 0;
			if (adapter.selectedModel != null && !TextUtils.isEmpty(adapter.selectedModel.getStock())) {
				stock = Integer.parseInt(adapter.selectedModel.getStock());
			} 
			adapter.quantity = Integer.parseInt(adapter.quantityView.getText().toString().trim());
			// The comparison is <=, so with stock 5 a quantity of 4 becomes 5, but 5 shows the
			// low-stock toast. With no model or an empty stock, there is no limit.
			if (adapter.selectedModel != null && !TextUtils.isEmpty(adapter.selectedModel.getStock())
					&& stock <= adapter.quantity) {
				Toast.makeText(adapter.activity, "库存不足！",
						Toast.LENGTH_SHORT).show();
			} else {
				adapter.quantity++;
				adapter.quantityView.setText(adapter.quantity + "");
			} 
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} 
	} 
}
