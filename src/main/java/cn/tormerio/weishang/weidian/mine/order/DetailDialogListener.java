/*
 * Sends the choice from the order detail fragment's item dialog to a payment path: item 0 calls
 * payNow and item 1 starts the WeChat pay-order request.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ItemsDialogListener;

final class DetailDialogListener implements
		ItemsDialogListener
{
	final Mine_OrderManageDetailFragment fragment;

	DetailDialogListener(Mine_OrderManageDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void DialogItemsnClick(int which)
	{
		// Any other index is ignored.
		if (which == 0) {
			fragment.payNow();
		} else if (which == 1) {
			Mine_OrderManageDetailFragment.requestWechatPayOrder(fragment);
		}
	}

	@Override
	public final void callBack()
	{
		// This closes the fragment's itemsDialog field, so that field must be set before the
		// dialog fires this callback.
		fragment.itemsDialog.cancel();
	}
}
