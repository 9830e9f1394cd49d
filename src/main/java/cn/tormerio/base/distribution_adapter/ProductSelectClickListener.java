/*
 * Stores the clicked row's position and its product id, taken from getId, as the adapter's
 * selectedPosition and productId. It then asks the adapter to show its delete confirmation. The
 * fields are set first, so they already hold this row when that dialog opens.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

import cn.tormerio.base.vo.ProductBean;

final class ProductSelectClickListener implements View.OnClickListener {
	final DisTriBution_ShopReplaceUnLineAdapter adapter;
	private final int position;

	ProductSelectClickListener(DisTriBution_ShopReplaceUnLineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.selectedPosition = this.position;
		this.adapter.productId = ((ProductBean) this.adapter.items.get(this.position)).getId();
		DisTriBution_ShopReplaceUnLineAdapter.showDeleteConfirmDialog(this.adapter);
	}
}
