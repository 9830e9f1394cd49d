/*
 * Single-button dialog listener for the order screen. Pressing the button cancels the dialog, and
 * 500 ms later HandOrderDelayedRunnable shows the address again; the other callbacks are empty.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.os.Handler;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class HandOrderDialogListener implements ButtonsDialogListener {
    final HandOrderHolder holder;
    final ButtonsDialog dialog;

    HandOrderDialogListener(HandOrderHolder holder, ButtonsDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void DialogLeftBTOnClick()
    {
    }

    @Override
    public final void DialogOneButton()
    {
        dialog.cancel();
        // A Handler created with no arguments posts to the looper of the thread that runs this
        // callback, so the delayed runnable runs on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new HandOrderDelayedRunnable(this), 500L);
    }

    @Override
    public final void DialogRigtBTOnClick()
    {
    }

    @Override
    public final void callBack()
    {
    }
}
