/*
 * Caches the order-time, line-money and total-money TextViews of one sale row.
 * DistriBution_BrokerageSaleDetailAdapter fills them once and stores the holder as the row's tag.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.TextView;

final class BrokerageSaleDetailViewHolder {

	final DistriBution_BrokerageSaleDetailAdapter adapter;
	
	TextView	orderTimeView;
	TextView	lineMoneyView;
	TextView	totalMoneyView;
	
	BrokerageSaleDetailViewHolder(DistriBution_BrokerageSaleDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
