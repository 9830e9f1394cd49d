/*
 * Caches the views of one chat detail row for CustomerManagerMsgDetialAdapter: the two side
 * layouts, the image views, and the text and status views, with a reference back to the adapter.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MsgDetailViewHolder {

	final CustomerManagerMsgDetialAdapter adapter;

	TextView timeView;

	ImageView avatarView;

	LinearLayout leftLayout;

	LinearLayout rightLayout;

	ImageView photoView;

	ImageView thumbView;

	TextView titleView;

	TextView contentView;

	ImageView statusIconView;

	TextView statusView;

	MsgDetailViewHolder(CustomerManagerMsgDetialAdapter custManagerMsgDetialAdapter) {
		this.adapter = custManagerMsgDetialAdapter;
	}
}
