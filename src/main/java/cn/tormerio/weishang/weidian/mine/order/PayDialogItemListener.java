/*
 * Acts on the choice made in the fragment's items dialog, using the order index saved in
 * operationIndex before the dialog opened. Item 0, listed as Alipay, calls payNow. Item 1 calls
 * weChatPay. Other indexes do nothing.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ItemsDialogListener;

/** Handles the payment choice in the items dialog */
final class PayDialogItemListener implements ItemsDialogListener {
	Mine_MyOrderFragment fragment;
	PayDialogItemListener(Mine_MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void DialogItemsnClick(int items) {

		if (items == 0) {
			fragment.payNow(fragment.operationIndex);
		} else if (items == 1) {
			// 微信支付
			Mine_MyOrderFragment.weChatPay(fragment, fragment.operationIndex);
		}
	}

	@Override
	public void callBack() {
		// callBack only closes the items dialog.
		fragment.itemsDialog.cancel();
	}
}
