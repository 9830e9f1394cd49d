/*
 * Holds the views of one order detail row, so they can be found once and used again, along with
 * the adapter passed in at construction.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderDetailViewHolder
{
	final Mine_OrderManageDetailAdapter adapter;

	TextView orderNoView;
	TextView dateView;
	TextView statusView;
	TextView priceView;
	TextView totalView;
	ImageView productImageView;
	ImageView arrowImageView;

	OrderDetailViewHolder(Mine_OrderManageDetailAdapter adapter)
	{
		this.adapter = adapter;
	}
}
