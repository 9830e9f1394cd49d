/*
 * Button-dialog listener for the order screen. Only the single-button callback does anything: it
 * cancels the dialog and tells the holder's fragment to hide the address.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class HandOrderCancelListener implements ButtonsDialogListener {
    final HandOrderHolder holder;
    final ButtonsDialog dialog;

    HandOrderCancelListener(HandOrderHolder holder, ButtonsDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    /**
     * The left-button, right-button and generic callbacks are deliberately empty.
     */
    @Override
    public final void DialogLeftBTOnClick()
    {
    }

    @Override
    public final void DialogOneButton()
    {
        dialog.cancel();
        holder.fragment.setShowAddress(false);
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
