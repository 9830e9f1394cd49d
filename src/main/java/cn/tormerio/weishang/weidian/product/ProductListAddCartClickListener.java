/*
 * Per-row click handler for the add button. It builds a new add-to-cart dialog for the product at
 * its row from that product's id and image URL, stores the dialog on the adapter in place of any
 * earlier one, and calls initView on it.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

import cn.tormerio.base.views.AppsProductAddCarDialog;

/**
 * 产品列表的按钮点击事件
 */
final class ProductListAddCartClickListener implements View.OnClickListener{
	
	final Product_PageListView2Adapter adapter;
	final int position;
	
	ProductListAddCartClickListener(Product_PageListView2Adapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	
	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(final View btn) {
		// 打开属性添加界面
		if (this.adapter.addCartDialog != null) {
			this.adapter.addCartDialog = null;
		}
		this.adapter.addCartDialog = new AppsProductAddCarDialog(adapter.context,
				this.adapter.items.get(position).getId(), this.adapter.items.get(position)
						.getImageUrl());
		this.adapter.addCartDialog.initView();
	}	
}
