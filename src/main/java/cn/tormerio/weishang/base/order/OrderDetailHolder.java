/*
 * Holds the views of one order-detail item row, along with the adapter passed in at construction;
 * code outside this class fills and reads these fields.
 */
package cn.tormerio.weishang.base.order;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderDetailHolder {
	final OrderManageDetailAdapter adapter;
	
	TextView productNameView; // 商品名
	TextView modelView, extraView; // 规格，备注
	TextView priceView; // 现价
	TextView amountView; // 数量
	ImageView thumbnailView; // 图片
	ImageView refundBadgeView; // 退货角标
	
	OrderDetailHolder(OrderManageDetailAdapter adapter) { this.adapter = adapter; }
}
