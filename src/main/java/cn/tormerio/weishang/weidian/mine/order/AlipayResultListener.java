/*
 * Shows the result of an Alipay payment started from the order fragment as a one-button dialog on
 * that fragment's activity. On failure the button is handled by CancelDialogListener. On success
 * it goes to PaySuccessDialogListener2, which closes the dialog and refreshes the order list half
 * a second later.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.weishang.R;

/** Handles the alipay payment result. */
final class AlipayResultListener implements
		cn.tormerio.weishang.base.alipay.AlipayClientListener {
	
	/**
	 * The fragment is read here for its activity, and read again later by
	 * PaySuccessDialogListener2 and its runnable through this listener.
	 */
	Mine_MyOrderFragment fragment;
	AlipayResultListener(Mine_MyOrderFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void alipayClientDidPayFail(
			cn.tormerio.weishang.base.alipay.AlipayClient result,
			String msg) {

		ButtonsDialog dialog = new ButtonsDialog(fragment.activity, 1);
		dialog.show();
		dialog.setDialogMessage("支付失败");
		dialog.setDialogSumitButText(R.string.ok);
		dialog.setDialogBtClickinterfaceListen(new CancelDialogListener(this, dialog));
	}

	@Override
	public void alipayClientDidPaySuccess(
			cn.tormerio.weishang.base.alipay.AlipayClient result,
			String msg) {

		ButtonsDialog dialog = new ButtonsDialog(fragment.activity, 1);
		dialog.show();
		dialog.setDialogMessage("支付成功");
		dialog.setDialogSumitButText(R.string.ok);
		dialog.setDialogBtClickinterfaceListen(new PaySuccessDialogListener2(this, dialog));
	}
}
