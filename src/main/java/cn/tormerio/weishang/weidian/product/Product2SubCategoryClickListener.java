/*
 * Handles a tap on a second-level category. It stores the parent category's code and the tapped
 * index, closes the popup, sets the sub-category code, loads page 1 and shows the parent's item
 * name in the header.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.distribution_adapter.OnItemClickListener;

/**
 * @description 二级分类点击事件
 */
final class Product2SubCategoryClickListener implements OnItemClickListener {
	
	final Product_Page2Fragment fragment;
	
	Product2SubCategoryClickListener(Product_Page2Fragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(View view, int position) {
		this.fragment.bigCategoryCode = this.fragment.categories.get(this.fragment.selectedCategory)
				.getCode();
		this.fragment.selectedSubCategory = position;
		this.fragment.categoryPopup.dismiss();

		// A sub-entry whose code is null or empty leaves smallCategoryCode as an empty string,
		// never null.
		if (!TextUtils.isEmpty(this.fragment.categories.get(this.fragment.selectedCategory)
				.getSubList().get(position).getCode())) {
			this.fragment.smallCategoryCode = this.fragment.categories
					.get(this.fragment.selectedCategory).getSubList().get(position)
					.getCode();
		} else {
			this.fragment.smallCategoryCode = "";
		}
		// 加载产品
		this.fragment.loadPage(1);

		this.fragment.categoryText.setText(this.fragment.categories
				.get(this.fragment.selectedCategory).getItemName());
	}
}
