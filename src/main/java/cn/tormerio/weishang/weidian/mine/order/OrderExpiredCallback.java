/*
 * Callback for the expiry dialog raised by OrderCheckRequestListener. Whichever item is reported,
 * it refreshes that listener's order fragment.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.utilities.ItemSelectCallback;

/** Handles the callback after an order expires. */
final class OrderExpiredCallback implements ItemSelectCallback {
	OrderCheckRequestListener listener = null;
	
	OrderExpiredCallback(OrderCheckRequestListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void Back(int sel) {

		// 如果是秒杀过期，刷新订单页面
		listener.fragment.onRefresh();
	}
}
