/*
 * Handles the buttons of the cancel-order confirmation dialog on the order detail screen. Both
 * buttons close the dialog, and only the left one goes on to
 * Mine_OrderManageDetailFragment.cancelOrder; the one-button and callBack hooks do nothing.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class CancelOrderDialogListener implements ButtonsDialogListener {
    final Mine_OrderManageDetailFragment fragment;
    final ButtonsDialog dialog;
    
    CancelOrderDialogListener(Mine_OrderManageDetailFragment fragment, ButtonsDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void DialogRigtBTOnClick() {
        dialog.DialgCancel();
    }

    @Override
    public void DialogLeftBTOnClick() {
        dialog.DialgCancel();
        Mine_OrderManageDetailFragment.cancelOrder(fragment);
    }

    @Override
    public void DialogOneButton() {
    }

    @Override
    public void callBack() {
    }
}
