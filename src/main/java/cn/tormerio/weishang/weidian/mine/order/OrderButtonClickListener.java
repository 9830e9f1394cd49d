/*
 * Click handler for one order row. It forwards the row position and the bean's info string to the
 * adapter's sureOrOutListener, and does nothing when that listener is unset.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.view.View;

import cn.tormerio.base.vo.OrderBean;

/** Handles button clicks on the my order page. */
final class OrderButtonClickListener implements View.OnClickListener {
	Mine_MyOrderAdapter adapter;
	int position;
	OrderBean bean;

	OrderButtonClickListener(Mine_MyOrderAdapter adapter,
			int position, OrderBean bean) {
		this.adapter = adapter;
		this.position = position;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so a listener set after the row was bound still gets
		// the click.
		if (adapter.sureOrOutListener != null) {
			adapter.sureOrOutListener.sure_or_tui(position, bean.getInfo());
		}
	}
}
