/*
 * Row handler that records the tapped row's position and product id on the adapter, so
 * ShopReplaceDeleteDialogListener can use them. When AppConfig.branchEnabled is set, it shows the
 * offline confirm dialog; otherwise a toast says the shop has been blocked.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.config.AppConfig;

final class ShopReplaceSelectClickListener implements View.OnClickListener {

	final DisTriBution_ShopReplaceOnLineAdapter adapter;
	final int 	position;
	
	ShopReplaceSelectClickListener(DisTriBution_ShopReplaceOnLineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		// Recorded even when the shop is blocked and no dialog follows.
		adapter.selectedPosition = position;
		adapter.selectedProductId = adapter.items.get(position).getId();
		
		if(AppConfig.branchEnabled){
			DisTriBution_ShopReplaceOnLineAdapter.showOfflineConfirmDialog(adapter);
		}else{
			Toast.makeText(adapter.context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
		}
	}

}
