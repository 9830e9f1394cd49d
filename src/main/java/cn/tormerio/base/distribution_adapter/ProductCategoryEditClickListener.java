/*
 * Edit-icon handler for one category row. It passes its fixed position to the adapter's
 * onItemEditListener and does nothing while that listener is null.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

final class ProductCategoryEditClickListener implements View.OnClickListener {

	final ProductCategoryAdapter adapter;
	final int position;
	
	ProductCategoryEditClickListener(ProductCategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		if (adapter.onItemEditListener != null) {
			adapter.onItemEditListener.back(position);
		}
	}

}
