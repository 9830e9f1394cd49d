/*
 * Keeps one detail row's name, amount and date text views together, alongside the adapter passed
 * to its constructor.
 */
package cn.tormerio.weishang.base.distribution;

import android.widget.TextView;

/**
 * 缓存Item
 * 
 */
final class DetailViewHolder {
	final DistributionDetailAdapter adapter;

	DetailViewHolder(DistributionDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	TextView nameText;
	TextView amountText;
	TextView dateText;
}
