/*
 * Caches the avatar and four text views of one row for CustomerManagerMsgAdapter, plus a reference
 * back to that adapter.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.widget.ImageView;
import android.widget.TextView;

final class MsgViewHolder {
	ImageView avatarView;
	TextView titleView;
	TextView timeView;
	TextView contentView;
	TextView statusView;
	final CustomerManagerMsgAdapter adapter;

	MsgViewHolder(CustomerManagerMsgAdapter custManagerMsgAdapter) {
		this.adapter = custManagerMsgAdapter;
	}
}
