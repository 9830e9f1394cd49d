/*
 * Handles a tap on a top-level category. It records the tapped index, then either fills the
 * sub-category adapter for a second choice or, when there is no sub-list, closes the popup, loads
 * page 1 and shows the category name in the header.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

import cn.tormerio.base.distribution_adapter.OnItemClickListener;

/**
 * @description 一级分类点击事件
 */
final class Product2CategoryClickListener implements OnItemClickListener {
	
	final Product_Page2Fragment fragment;
	
	Product2CategoryClickListener(Product_Page2Fragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(View view, int position) {
		this.fragment.selectedCategory = position;

		if (this.fragment.categories.get(position).getSubList() != null
				&& this.fragment.categories.get(position).getSubList().size() > 0) {
			this.fragment.subCategoryAdapter.setDatas(this.fragment.categories.get(position)
					.getSubList());
		} else {// 无二级分类
			// Cleared so no earlier sub-category code is left in place for the page 1 load.
			this.fragment.smallCategoryCode = "";
			this.fragment.subCategoryAdapter.setDatas(null);
			this.fragment.categoryPopup.dismiss();
			this.fragment.loadPage(1);
			this.fragment.categoryText.setText(this.fragment.categories
					.get(this.fragment.selectedCategory).getItemName());
		}

	}
}
