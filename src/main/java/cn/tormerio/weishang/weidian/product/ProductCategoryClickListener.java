/*
 * Handles a tap on a top-level category in the product page popup. It records the tapped index,
 * then either fills the second-level adapter for a further choice or, when there is no sub-list,
 * clears the sub code, closes the popup, loads page 1 and updates the header text.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

import cn.tormerio.base.distribution_adapter.OnItemClickListener;
import cn.tormerio.weishang.R;

/** 大分类的点击事件 */
final class ProductCategoryClickListener implements OnItemClickListener {
	
	final Product_PageFragment fragment;
	
	ProductCategoryClickListener(Product_PageFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(View view, int position) {

		// The sub-category listener sets categoryOpen to true, so the first tap after a finished
		// choice saves the previous bigCategoryIndex before it is overwritten.
		if (this.fragment.categoryOpen) {// 如果是第一次打开，取上一次选中的一级选项
			this.fragment.selectedCategoryIndex = this.fragment.bigCategoryIndex;
		}
		this.fragment.categoryOpen = false;// 第一级分类不为第一次打开
		this.fragment.bigCategoryIndex = position;// 一级分类选中项
		this.fragment.allCategoryText.setTextColor(fragment.getResources().getColor(R.color.black));

		if (this.fragment.categories.get(position).getSubList() != null// 如果有二级分类
				&& this.fragment.categories.get(position).getSubList().size() > 0) {
			this.fragment.smallCategoryAdapter.setDatas(this.fragment.categories.get(position).getSubList());// 加载二级分类
			if (this.fragment.smallCategoryIndex == 0) {
				this.fragment.smallCategoryAdapter.setSelectedPositionNoChangeColor(0);// 设置一个参数，不变颜色
			}
		} else {// 无二级分类
			this.fragment.smallCategoryCode = "";
			this.fragment.smallCategoryAdapter.setDatas(null);
			this.fragment.categoryPopup.dismiss();
			this.fragment.loadProducts(1);

			// categorySelected is compared as a string; when it is "true", the name copied from
			// the category broadcast is shown instead of the tapped item's name.
			if (this.fragment.categorySelected.equals("true")) {
				this.fragment.categoryText.setText(this.fragment.bigCategoryName);
			} else {
				this.fragment.categoryText.setText(this.fragment.categories.get(this.fragment.bigCategoryIndex).getItemName());
			}

		}

	}
}
