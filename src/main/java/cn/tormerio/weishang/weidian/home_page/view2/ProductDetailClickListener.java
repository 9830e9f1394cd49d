/*
 * Opens product detail for a fixed id. A tap with a non-empty id pushes a
 * ProductDetail_PageFragment, with the id under "Id", onto the adapter activity's navigation
 * fragment.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

final class ProductDetailClickListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;
	final String productId;

	ProductDetailClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, String productId) {
		this.adapter = adapter;
		this.productId = productId;
	}

	@Override
	public final void onClick(View v) {
		// An empty or null id makes the tap do nothing.
		if (!TextUtils.isEmpty(productId)) {
			ProductDetail_PageFragment fragment = new ProductDetail_PageFragment();
			Bundle bundle = new Bundle();
			bundle.putString("Id", productId);
			fragment.setArguments(bundle);
			adapter.activity.rootFragment.navigationFragment.pushNext(fragment, true);
		}
	}
}
