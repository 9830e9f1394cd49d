package cn.tormerio.weishang.brokerage_page;

import android.view.View;
import android.widget.TextView;

final class DistributionLevelViewHolder {
	final Distribution_level_adapter adapter;
	
	TextView levelName;
	TextView levelRate;
	TextView memberCount;
	TextView orderCount;
	TextView commissionMoney;
	TextView totalMoney;
	TextView remark;
	
	View levelLayout;
	View divider;
	
	DistributionLevelViewHolder(Distribution_level_adapter adapter) {
		this.adapter = adapter;
	}
}
