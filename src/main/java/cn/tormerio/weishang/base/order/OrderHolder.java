package cn.tormerio.weishang.base.order;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderHolder {
	final OrderManageAdapter adapter;
	
	TextView orderNoView; // 订单编号
	TextView dateView, statusView;
	TextView priceView, totalView;
	TextView countView, actionView;
	ImageView thumbnailView; // 图片
	
	OrderHolder(OrderManageAdapter adapter) { this.adapter = adapter; }
}
