/*
 * Share button handler for a row of DisTriBution_ShopReplaceUnLineAdapter. When
 * AppConfig.branchEnabled is off, it only shows a blocked-shop toast. When the flag is on and the
 * product status is nonzero, it first calls the adapter's refreshListener, if one is set. It then
 * opens the host activity's share dialog with the product's id, name, URL and image URL and the
 * brand name, which requires the context to be a Home_PageFragmentActivity.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.vo.ProductBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

final class ProductShareClickListener implements View.OnClickListener {
	final DisTriBution_ShopReplaceUnLineAdapter adapter;
	private final int position;

	ProductShareClickListener(DisTriBution_ShopReplaceUnLineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// The branch flag is checked before the status, so a blocked shop gets the toast even on
		// status-0 rows, unlike the action and edit handlers.
		if (AppConfig.branchEnabled) {
			if (((ProductBean) this.adapter.items.get(this.position)).getProductStatus() != 0) {
				if (this.adapter.refreshListener != null) {
					this.adapter.refreshListener.Back(true);
				}
				((Home_PageFragmentActivity) this.adapter.context).showShareDialog(((ProductBean) this.adapter.items
						.get(this.position)).getId(), AppHelper.getBrandName(this.adapter.context),
						((ProductBean) this.adapter.items.get(this.position)).getProductName(),
						((ProductBean) this.adapter.items.get(this.position)).getProductUrl(),
						((ProductBean) this.adapter.items.get(this.position)).getImageUrl(), false);
			}
		} else {
			Toast.makeText(this.adapter.context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
		}
	}
}
