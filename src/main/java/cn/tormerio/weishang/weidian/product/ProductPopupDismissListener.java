/*
 * Runs when the product page's category popup closes. It sets the header arrow back to the
 * unchecked drawable and resets the header text colour from the activity's resources.
 */
package cn.tormerio.weishang.weidian.product;

import android.widget.PopupWindow;
import cn.tormerio.weishang.R;

final class ProductPopupDismissListener implements PopupWindow.OnDismissListener{
	
	final Product_PageFragment fragment;
	
	ProductPopupDismissListener(Product_PageFragment fragment){
		this.fragment=fragment;
	}
	
	/**
	 * 弹框消失，箭头恢复原样
	 */
	@Override
	public void onDismiss() {
		this.fragment.categoryArrow.setBackgroundResource(R.drawable.ws_product_uncheck);
		this.fragment.categoryText.setTextColor(fragment.activity.getResources().getColor(R.color.apps_product_add_car_dialog_2));
	}
}
