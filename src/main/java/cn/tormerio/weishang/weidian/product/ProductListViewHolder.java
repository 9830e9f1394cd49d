/*
 * Holds one product row's name, price and sales texts, its image, the row view and a divider,
 * together with the adapter that owns the row.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ProductListView的ViewHolder
 */
final class ProductListViewHolder{
	
	final Product_PageListViewAdapter adapter;
	TextView nameView,priceView,salesView;
	ImageView imageView;
	View itemView,divider;
	
	ProductListViewHolder(Product_PageListViewAdapter adapter){
		this.adapter=adapter;
	}
}
