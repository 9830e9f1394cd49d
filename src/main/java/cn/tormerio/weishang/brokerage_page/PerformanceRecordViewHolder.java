/*
 * Groups one performance record row's date, label, mark, level, commission, invite count and money
 * text views with the adapter given at construction.
 */
package cn.tormerio.weishang.brokerage_page;

import android.widget.TextView;

final class PerformanceRecordViewHolder {
	final Performance_record_adapter adapter;
	
	TextView dateView;
	TextView commissionLabel;
	TextView inviteLabel;
	TextView newMarkView;
	TextView levelView;
	TextView commissionView;
	TextView inviteCountView;
	TextView moneyView;
	
	PerformanceRecordViewHolder(Performance_record_adapter adapter) {
		this.adapter = adapter;
	}
}
