/*
 * Holds the shop, product, count, price, status, spec, remark and thumbnail views of one
 * order-list row, along with the adapter it belongs to.
 */
package cn.tormerio.weishang.base.order;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderHolder {
	final OrderManageAdapter adapter;
	
	TextView factoryNameView, productNameView; // 店铺名，商品名
	TextView countView, priceView, statusView; // 件数，金额，订单状态
	TextView modelView, remarkView; // 规格，备注
	ImageView thumbnailView; // 图片
	
	OrderHolder(OrderManageAdapter adapter) { this.adapter = adapter; }
}
