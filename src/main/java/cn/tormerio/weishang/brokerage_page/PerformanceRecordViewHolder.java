package cn.tormerio.weishang.brokerage_page;

import android.widget.TextView;

final class PerformanceRecordViewHolder {
	final Performance_record_adapter adapter;
	
	TextView orderNumber;
	TextView orderTime;
	TextView memberName;
	TextView productName;
	TextView amount;
	TextView status;
	TextView commission;
	TextView remark;
	
	PerformanceRecordViewHolder(Performance_record_adapter adapter) {
		this.adapter = adapter;
	}
}
