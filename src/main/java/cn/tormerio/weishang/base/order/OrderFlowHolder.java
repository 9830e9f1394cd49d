/*
 * Holds the date, remark and thumbnail views of one order-flow row, along with the adapter passed
 * in at construction.
 */
package cn.tormerio.weishang.base.order;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderFlowHolder {
	final OrderManageFlowAdapter adapter;
	
	TextView dateView; // 时间
	TextView remarkView;// 说明
	ImageView thumbnailView; // 图片
	
	OrderFlowHolder(OrderManageFlowAdapter adapter) { this.adapter = adapter; }
}
