/*
 * Holds the views of one row in the second list layout: the name, price, sales and original price
 * texts, the image, the row view and the add button, together with the owning adapter.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 产品模板2的ViewHolder
 */
final class ProductListView2ViewHolder{
	
	final Product_PageListView2Adapter adapter;
	TextView nameView, priceView, salesView,originalPriceView;
	ImageView imageView;
	View itemView;
	Button addCartButton;
	
	ProductListView2ViewHolder(Product_PageListView2Adapter adapter){
		this.adapter=adapter;
	}
}
