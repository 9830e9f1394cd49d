/*
 * Reports the Alipay client's payment outcome to the user on the order detail fragment's host
 * activity. Each callback builds a ButtonsDialog, shows it, and then sets its message ("支付失败" on
 * failure, "支付成功" on success) and the str_fixed button text. Button presses go to
 * PayFailDialogListener or PaySuccessDialogListener. Each of those receives this listener so it
 * can reach the fragment.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.weishang.base.alipay.AlipayClient;
import cn.tormerio.weishang.base.alipay.AlipayClientListener;
import cn.tormerio.weishang.R;

final class AlipayPayResultListener implements AlipayClientListener {
    /**
     * Kept so the dialog listeners can reach the detail fragment through parent.fragment.
     */
    final Mine_OrderManageDetailFragment fragment;
    
    AlipayPayResultListener(Mine_OrderManageDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void alipayClientDidPayFail(AlipayClient alipayConfig, String json) {
        ButtonsDialog loginDialog = new ButtonsDialog(fragment.hostActivity, 1);
        loginDialog.show();
        loginDialog.setDialogMessage("支付失败");
        loginDialog.setDialogSumitButText(R.string.str_fixed);
        loginDialog.setDialogBtClickinterfaceListen(new PayFailDialogListener(this, loginDialog));
    }

    @Override
    public void alipayClientDidPaySuccess(AlipayClient alipayConfig, String json) {
        ButtonsDialog loginDialog = new ButtonsDialog(fragment.hostActivity, 1);
        loginDialog.show();
        loginDialog.setDialogMessage("支付成功");
        loginDialog.setDialogSumitButText(R.string.str_fixed);
        loginDialog.setDialogBtClickinterfaceListen(new PaySuccessDialogListener(this, loginDialog));
    }
}
