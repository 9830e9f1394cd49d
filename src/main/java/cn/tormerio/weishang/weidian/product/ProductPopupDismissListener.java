package cn.tormerio.weishang.weidian.product;

import android.widget.PopupWindow;

final class ProductPopupDismissListener implements PopupWindow.OnDismissListener{
	
	final Product_PageFragment fragment;
	
	ProductPopupDismissListener(Product_PageFragment paramProduct_PageFragment){
		this.fragment=paramProduct_PageFragment;
	}
	
	/**
	 * 弹框消失，箭头恢复原样
	 */
	@Override
	public void onDismiss() {
		this.fragment.categoryArrow.setBackgroundResource(2130838001);
		this.fragment.categoryText.setTextColor(fragment.activity.getResources().getColor(2131296407));
	}
}
