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
			if (adapter.selectedProduct != null && !TextUtils.isEmpty(adapter.selectedProduct.getStock())) {
				stock = Integer.parseInt(adapter.selectedProduct.getStock());
			} 
			adapter.quantity = Integer.parseInt(adapter.quantityView.getText().toString().trim());
			if (adapter.selectedProduct != null && !TextUtils.isEmpty(adapter.selectedProduct.getStock())
					&& stock <= adapter.quantity) {
				Toast.makeText(adapter.activity, "库存不足！",
						Toast.LENGTH_SHORT).show();
				return;
			} 
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		adapter.actionType = R.id.action_buy_now_button;
		if ((adapter.selectedAttributes.size() > 0 && adapter.selectedProduct != null)
			|| (adapter.selectedAttributes.size() == 0 && adapter.selectedProduct == null)) {
			dialog.dismiss();
			adapter.performAction();
		} else {
			Toast.makeText(adapter.activity, "请先选择产品属性",
					Toast.LENGTH_SHORT).show();
		} 
	} 
}
