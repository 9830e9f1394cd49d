/*
 * Holder for the thumbnail and text views of one order row, plus the owning adapter. The adapter
 * reference is final and set once in the constructor.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.widget.ImageView;
import android.widget.TextView;

/** ViewHolder for the order list view */
final class OrderViewHolder {
	ImageView thumbView;
	TextView titleView;
	TextView priceView;
	TextView countView;
	TextView numberView;
	TextView dateView;
	TextView statusView;
	TextView totalView;
	TextView detailView;
	TextView actionView;

	final Mine_MyOrderAdapter adapter;
	OrderViewHolder(Mine_MyOrderAdapter adapter) {
		this.adapter = adapter;
	}
}
