/*
 * Handles the buttons of the confirm-receipt dialog on the order detail screen. Both buttons close
 * the dialog, and only the left one goes on to Mine_OrderManageDetailFragment.confirmReceipt; the
 * other hooks are empty.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class ConfirmOrderDialogListener implements ButtonsDialogListener {
    final Mine_OrderManageDetailFragment fragment;
    final ButtonsDialog dialog;
    
    ConfirmOrderDialogListener(Mine_OrderManageDetailFragment fragment, ButtonsDialog dialog){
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
        Mine_OrderManageDetailFragment.confirmReceipt(fragment);
    }

    @Override
    public void DialogOneButton() {
    }

    @Override
    public void callBack() {
    }
}
