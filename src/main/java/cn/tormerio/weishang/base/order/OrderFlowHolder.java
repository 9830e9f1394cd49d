package cn.tormerio.weishang.base.order;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderFlowHolder {
	final OrderManageFlowAdapter adapter;
	
	TextView titleView; // 标题
	TextView priceView;// 金额
	ImageView thumbnailView; // 图片
	
	OrderFlowHolder(OrderManageFlowAdapter adapter) { this.adapter = adapter; }
}
