/*
 * Handles the button of the payment-failure dialog built by AlipayPayResultListener. Only
 * DialogOneButton acts, by cancelling the dialog; the other hooks are empty, so nothing is retried
 * or refreshed after a failed payment.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class PayFailDialogListener implements ButtonsDialogListener {
    final AlipayPayResultListener parent;
    final ButtonsDialog loginDialog;
    
    PayFailDialogListener(AlipayPayResultListener parent, ButtonsDialog loginDialog){
        this.parent = parent;
        this.loginDialog = loginDialog;
    }

    @Override
    public void DialogRigtBTOnClick() {
        
    }

    @Override
    public void DialogLeftBTOnClick() {
        
    }

    @Override
    public void DialogOneButton() {
        loginDialog.cancel();
    }

    @Override
    public void callBack() {
        
    }
}
