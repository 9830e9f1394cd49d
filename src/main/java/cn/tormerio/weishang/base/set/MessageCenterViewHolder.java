package cn.tormerio.weishang.base.set;

import android.widget.TextView;

/**
 * Holds the text view of one message row built by MessageCenterAdapter.
 */
final class MessageCenterViewHolder {
	final MessageCenterAdapter adapter;
	TextView textView;

	MessageCenterViewHolder(MessageCenterAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
