/*
 * Click handler bound to one row position of DisTriBution_ShopReplaceUnLineAdapter. For a product
 * whose status is nonzero, it stores that position as the adapter's selectedIndex. It then asks
 * the adapter to change the product's status by id, or shows a blocked-shop toast when
 * AppConfig.branchEnabled is false. Rows with status 0 are ignored.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.vo.ProductBean;

final class ProductActionClickListener implements View.OnClickListener {
	final DisTriBution_ShopReplaceUnLineAdapter adapter;
	private final int position;

	ProductActionClickListener(DisTriBution_ShopReplaceUnLineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (((ProductBean) this.adapter.items.get(this.position)).getProductStatus() != 0) {
			this.adapter.selectedIndex = this.position;
			if (AppConfig.branchEnabled) {
				DisTriBution_ShopReplaceUnLineAdapter.changeProductStatus(
						this.adapter,
						((ProductBean) this.adapter.items.get(this.position)).getId());
			} else {
				Toast.makeText(this.adapter.context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
