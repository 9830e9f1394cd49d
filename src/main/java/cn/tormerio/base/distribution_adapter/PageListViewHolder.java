/*
 * Caches the views of one DisTriBution_PageListViewAdapter row: the product image, share icon,
 * title, price, rate, status and sales text, and left and right layouts. All fields start null.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PageListViewHolder {
	
	final DisTriBution_PageListViewAdapter adapter;
	View	view;
	ImageView	imageView;
	ImageView	shareIconView;
	TextView	titleView;
	TextView	priceView;
	TextView	rateView;
	TextView	statusView;
	TextView salesView;
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	
	PageListViewHolder(DisTriBution_PageListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
