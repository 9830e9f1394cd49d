/*
 * Keeps the six views of one invitation row, set once when DistributionInvitationAdapter inflates
 * the row and read back from its tag on reuse.
 */
package cn.tormerio.weishang.base.distribution;

import android.widget.TextView;

import cn.tormerio.base.distribution.libary.AppsCustomImageView;

/**
 * 缓存Item
 *
 */
final class InvitationViewHolder {
	final DistributionInvitationAdapter adapter;

	InvitationViewHolder(DistributionInvitationAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	TextView mobilePhoneView;
	TextView branchNameView;
	TextView createDateView;
	AppsCustomImageView headImage;
	TextView saleMoneyView;
	TextView moneyView;
}
