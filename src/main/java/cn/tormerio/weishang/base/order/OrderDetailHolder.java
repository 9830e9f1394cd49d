package cn.tormerio.weishang.base.order;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderDetailHolder {
	final OrderManageDetailAdapter adapter;
	
	TextView titleView; // 标题
	TextView dateView, statusView; // 下单日期，订单状态
	TextView priceView; // 现价
	TextView countView; // 数量
	ImageView thumbnailView; // 图片
	ImageView arrowView; // 箭头
	
	OrderDetailHolder(OrderManageDetailAdapter adapter) { this.adapter = adapter; }
}
