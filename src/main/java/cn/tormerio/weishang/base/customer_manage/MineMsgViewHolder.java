/*
 * Caches the text views and the image of one row of CustomerManagerMineMsgAdapter, with a
 * reference back to that adapter; it has no behaviour of its own.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.widget.TextView;

import cn.tormerio.base.distribution.libary.AppsCustomImageView;

final class MineMsgViewHolder {
	TextView titleView;
	TextView timeView;
	TextView contentView;
	TextView statusView;
	AppsCustomImageView image;
	final CustomerManagerMineMsgAdapter adapter;

	MineMsgViewHolder(CustomerManagerMineMsgAdapter custManagerMineMsgAdapter) {
		this.adapter = custManagerMineMsgAdapter;
	}
}
