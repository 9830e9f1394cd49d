/*
 * Runs when the fragment's category popup closes and returns the category header to its closed
 * look, setting the arrow back to the unchecked drawable and the text colour from the activity's
 * resources.
 */
package cn.tormerio.weishang.weidian.product;

import android.widget.PopupWindow;
import cn.tormerio.weishang.R;

final class Product2PopupDismissListener implements
		PopupWindow.OnDismissListener {

	final Product_Page2Fragment fragment;
	
	Product2PopupDismissListener(Product_Page2Fragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * 弹框消失，箭头恢复原样
	 */
	@Override
	public void onDismiss() {
		this.fragment.categoryArrow.setBackgroundResource(R.drawable.ws_product_uncheck);
		this.fragment.categoryText.setTextColor(fragment.activity
				.getResources().getColor(R.color.apps_product_add_car_dialog_2));
	}
}
