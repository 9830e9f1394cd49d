/*
 * Caches the edit, delete and select icons and the name and count TextViews of one
 * ProductCategoryAdapter row.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ProductCategoryViewHolder {
	final ProductCategoryAdapter adapter;
	ImageView	editView;
	TextView	nameView;
	TextView	countView;
	ImageView	deleteView;
	ImageView	selectedView;
	
	ProductCategoryViewHolder(ProductCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
