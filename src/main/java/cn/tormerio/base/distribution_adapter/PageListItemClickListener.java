/*
 * Row click handler that always records the row as selectedPosition first. When
 * AppConfig.branchEnabled is set, a proxied product goes through a confirm dialog before removal,
 * and any other product is added at once; when it is not set, a toast says the shop has been
 * blocked.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.config.AppConfig;

final class PageListItemClickListener implements View.OnClickListener {

	final DisTriBution_PageListViewAdapter adapter;
	final int position;
	
	PageListItemClickListener(DisTriBution_PageListViewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.selectedPosition = position;
		
		if(AppConfig.branchEnabled){
			// Boolean.parseBoolean is true only for "true" in any letter case, so null or any
			// other text takes the add branch.
			if (Boolean.parseBoolean(adapter.items.get(adapter.selectedPosition).getIsProxy())) {
				adapter.removeProductId = adapter.items.get(adapter.selectedPosition).getId();
				DisTriBution_PageListViewAdapter.showCancelProxyConfirmDialog(adapter);
			} else {
				adapter.addProductId = adapter.items.get(adapter.selectedPosition).getId();
				DisTriBution_PageListViewAdapter.addProxyProduct(adapter);
			}
		}else{
			Toast.makeText(adapter.context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
		}
		
	}
}
