/*
 * Handles a tap on a second-level category and completes the choice. It stores the parent code and
 * the tapped index, closes the popup, sets the sub code, loads page 1 and updates the header text.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.distribution_adapter.OnItemClickListener;
import cn.tormerio.weishang.R;

/** 小分类的点击事件 */
final class ProductSubCategoryClickListener implements OnItemClickListener {
	
	/** 主类的引用 */
	final Product_PageFragment fragment;
	
	ProductSubCategoryClickListener(Product_PageFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(View view, int position) {

		// Marks the choice as complete, so the next top-level tap first saves bigCategoryIndex
		// into selectedCategoryIndex.
		this.fragment.categoryOpen = true;
		this.fragment.allCategoryText.setTextColor(this.fragment.getResources()
				.getColor(R.color.black));
		// 获取大类 code
		this.fragment.bigCategoryCode = this.fragment.categories.get(this.fragment.bigCategoryIndex)
				.getCode();
		this.fragment.bigCategoryAdapter.setSelectedPositionNoNotify(this.fragment.bigCategoryIndex);
		this.fragment.smallCategoryIndex = position;
		this.fragment.categoryPopup.dismiss();
		// A null or empty code stores an empty string, never null, in smallCategoryCode.
		if (!TextUtils.isEmpty(this.fragment.categories
				.get(this.fragment.bigCategoryIndex).getSubList().get(position)
				.getCode())) {
			this.fragment.smallCategoryCode = this.fragment.categories
					.get(this.fragment.bigCategoryIndex).getSubList().get(position)
					.getCode();
		} else {
			this.fragment.smallCategoryCode = "";
		}
		// 加载产品
		this.fragment.loadProducts(1);

		if (this.fragment.categorySelected.equals("true")) {
			this.fragment.categoryText.setText(this.fragment.bigCategoryName);
		} else {
			this.fragment.categoryText.setText(this.fragment.categories.get(this.fragment.bigCategoryIndex).getItemName());
		}

	}
}
