/*
 * Listener for the payment dialog. Its single-button action cancels the dialog and, half a second
 * later, has the fragment navigate to the status page through PayDialogDismissRunnable. The other
 * button hooks are empty.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.os.Handler;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class PayDialogCallback implements ButtonsDialogListener {

    final ShopCar_HandOrderFragment fragment;
    final ButtonsDialog dialog;

    PayDialogCallback(ShopCar_HandOrderFragment fragment, ButtonsDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void DialogOneButton() {
        dialog.cancel();
        Handler handler = new Handler();
        handler.postDelayed(new PayDialogDismissRunnable(this), 500L);
    }

    @Override
    public void DialogLeftBTOnClick() {
    }

    @Override
    public void DialogRigtBTOnClick() {
    }

    @Override
    public void callBack() {
    }
}
