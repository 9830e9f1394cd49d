/*
 * Groups one distribution level row's label and value text views, its line and indicator views,
 * and the adapter given at construction; it holds no logic.
 */
package cn.tormerio.weishang.brokerage_page;

import android.view.View;
import android.widget.TextView;

final class DistributionLevelViewHolder {
	final Distribution_level_adapter adapter;
	
	TextView levelView;
	TextView nameView;
	TextView estimateMoneyView;
	TextView inviteView;
	TextView commissionView;
	TextView inviteLabel;
	TextView commissionLabel;
	
	View lineView;
	View indicatorView;
	
	DistributionLevelViewHolder(Distribution_level_adapter adapter) {
		this.adapter = adapter;
	}
}
