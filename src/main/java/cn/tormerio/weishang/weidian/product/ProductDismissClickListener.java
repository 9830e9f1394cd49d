/*
 * Closes the product page fragment's category popup whenever the attached view is clicked.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

final class ProductDismissClickListener implements View.OnClickListener {
	
	final Product_PageFragment fragment;
	
	ProductDismissClickListener(Product_PageFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		this.fragment.categoryPopup.dismiss();
	}
}
