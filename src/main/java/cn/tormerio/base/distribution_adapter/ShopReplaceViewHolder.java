/*
 * Caches the views of one DisTriBution_ShopReplaceOnLineAdapter row: the title, price, rate,
 * commission, stock, name and date text, the product and status icons, three layouts and two plain
 * views. All fields start null.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ShopReplaceViewHolder {

	final DisTriBution_ShopReplaceOnLineAdapter adapter;
	View view;
	TextView titleView;
	TextView priceView;
	TextView rateView;
	TextView commissionView;
	ImageView imageView;
	TextView stockView;
	LinearLayout leftLayout;
	LinearLayout middleLayout;
	LinearLayout rightLayout;
	View view2;
	ImageView statusIconView;
	TextView nameView;
	TextView dateView;
	
	ShopReplaceViewHolder(DisTriBution_ShopReplaceOnLineAdapter adapter) {
		this.adapter = adapter;
	}
}
