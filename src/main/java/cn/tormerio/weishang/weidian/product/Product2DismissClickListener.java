/*
 * Closes the fragment's category popup whenever the attached view is clicked.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

final class Product2DismissClickListener implements View.OnClickListener {
	
	final Product_Page2Fragment fragment; 
	
	Product2DismissClickListener(Product_Page2Fragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		this.fragment.categoryPopup.dismiss();
	}
}
