/*
 * Records the clicked row's position and its getProductId value on
 * DisTriBution_ShopShareListAdapter, then asks the adapter to show its delete confirmation. This
 * differs from the replace-unline select handler, which stores getId instead.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

import cn.tormerio.base.vo.ProductBean;

final class ShareListSelectClickListener implements View.OnClickListener {
	final DisTriBution_ShopShareListAdapter adapter;
	private final int position;

	ShareListSelectClickListener(DisTriBution_ShopShareListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.selectedPosition = this.position;
		this.adapter.productId = ((ProductBean) this.adapter.items.get(this.position)).getProductId();
		DisTriBution_ShopShareListAdapter.showDeleteConfirmDialog(this.adapter);
	}
}
