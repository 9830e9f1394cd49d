/*
 * Handles the buttons of the payment-success dialog built by AlipayPayResultListener. The
 * one-button press and callBack both schedule an order refresh 500 ms later on a Handler bound to
 * the calling thread's Looper.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.os.Handler;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class PaySuccessDialogListener implements ButtonsDialogListener {
    final AlipayPayResultListener parent;
    final ButtonsDialog loginDialog;
    
    PaySuccessDialogListener(AlipayPayResultListener parent, ButtonsDialog loginDialog){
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
        // The dialog is cancelled here, while callBack posts its refresh without cancelling it.
        loginDialog.cancel();
        Handler handler = new Handler();
        handler.postDelayed(new PaySuccessButtonRefresh(this), 500);
    }

    @Override
    public void callBack() {
        Handler handler = new Handler();
        handler.postDelayed(new PaySuccessCallbackRefresh(this), 500);
    }
}
