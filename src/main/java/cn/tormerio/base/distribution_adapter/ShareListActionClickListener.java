/*
 * Toggles proxying of the clicked product in DisTriBution_ShopShareListAdapter. With
 * AppConfig.branchEnabled off, it shows a blocked-shop toast. Otherwise, for a nonzero status, a
 * proxied product's getProductId goes to productId and the cancel-proxy confirmation opens. Any
 * other product stores the id in addProductId and is added at once.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.vo.ProductBean;

final class ShareListActionClickListener implements View.OnClickListener {
	final DisTriBution_ShopShareListAdapter adapter;
	private final int position;

	ShareListActionClickListener(DisTriBution_ShopShareListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// The position is stored before any check, so selectedPosition changes even when the toast
		// shows or the status is 0.
		this.adapter.selectedPosition = this.position;
		if (AppConfig.branchEnabled) {
			if (((ProductBean) this.adapter.items.get(this.position)).getProductStatus() != 0) {
				// parseBoolean is true only for "true" in any letter case, so null or any other
				// text takes the add-proxy path.
				if (Boolean
						.parseBoolean(((ProductBean) this.adapter.items.get(this.adapter.selectedPosition)).getIsProxy())) {
					this.adapter.productId = ((ProductBean) this.adapter.items.get(this.adapter.selectedPosition))
							.getProductId();
					DisTriBution_ShopShareListAdapter.showCancelProxyConfirmDialog(this.adapter);
				} else {
					this.adapter.addProductId = ((ProductBean) this.adapter.items.get(this.adapter.selectedPosition))
							.getProductId();
					DisTriBution_ShopShareListAdapter.addProxyProduct(this.adapter);
				}
			}
		} else {
			Toast.makeText(this.adapter.context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
		}
	}
}
