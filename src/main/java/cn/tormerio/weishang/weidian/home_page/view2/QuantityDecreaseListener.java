/*
 * Lowers the quantity shown in the spec dialog by one. It re-reads the text first, so manual edits
 * count.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

final class QuantityDecreaseListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 adapter; 

	QuantityDecreaseListener(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	} 

	@Override
	public final void onClick(View v) {
		try {
			adapter.quantity = Integer.parseInt(adapter.quantityView.getText().toString().trim());
			// A value of exactly 1 is kept, while 2 becomes 1. Non-numeric text is logged and the
			// display is left as is.
			if (adapter.quantity != 1) {
				adapter.quantity--;
				adapter.quantityView.setText(adapter.quantity + "");
			} 
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} 
	} 
}
