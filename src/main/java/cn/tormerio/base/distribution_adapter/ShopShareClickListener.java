/*
 * Share button handler for rows of DisTriBution_ShopShareListAdapter. With AppConfig.branchEnabled
 * off, every row shows a blocked-shop toast. With the flag on, a product with nonzero status opens
 * the share dialog of the host Home_PageFragmentActivity. The dialog gets the product's id, name,
 * URL and image URL, the brand name from AppHelper, and false as the last flag. Unlike
 * ProductShareClickListener, it makes no refreshListener call.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.vo.ProductBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

final class ShopShareClickListener implements View.OnClickListener {
	final DisTriBution_ShopShareListAdapter adapter;
	private final int position;

	ShopShareClickListener(DisTriBution_ShopShareListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (AppConfig.branchEnabled) {
			// A status-0 row gets no response at all, not even a toast.
			if (((ProductBean) this.adapter.items.get(this.position)).getProductStatus() != 0) {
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
