/*
 * Caches the views of one DisTriBution_ShopShareListAdapter row: the product image, share and
 * delete icons, the name, price, stock, rate, commission and status text, two layouts and a
 * divider. All fields start null.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ShopShareListViewHolder {

	final DisTriBution_ShopShareListAdapter adapter;
	ImageView	imageView;
	TextView	nameView;
	TextView	priceView;
	TextView	stockView;
	TextView	rateView;
	TextView	commissionView;
	ImageView	shareIconView;
	ImageView	deleteIconView;
	TextView	statusView;
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	View divider;
	
	ShopShareListViewHolder(DisTriBution_ShopShareListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
