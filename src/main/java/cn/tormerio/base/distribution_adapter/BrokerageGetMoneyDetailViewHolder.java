/*
 * Holds the time, amount and status TextViews of one DistriBution_BrokerageGetMoneyDetailAdapter
 * row. All three start null until assigned.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.TextView;

final class BrokerageGetMoneyDetailViewHolder {

	final DistriBution_BrokerageGetMoneyDetailAdapter adapter;
	
	TextView	timeView;
	TextView	amountView;
	TextView	statusView;
	
	BrokerageGetMoneyDetailViewHolder(DistriBution_BrokerageGetMoneyDetailAdapter adapter) {
		this.adapter = adapter;
	}

}
