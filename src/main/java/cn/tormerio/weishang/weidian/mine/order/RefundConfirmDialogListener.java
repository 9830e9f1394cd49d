/*
 * Handles the buttons of the refund confirmation dialog. Both buttons close it, and only the left
 * one calls Mine_ApplyRefundFragment.submitRefund with the fragment held by the parent
 * ApplyRefundClickListener.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class RefundConfirmDialogListener implements ButtonsDialogListener {
    final ApplyRefundClickListener parent;
    final ButtonsDialog dialog;
    
    RefundConfirmDialogListener(ApplyRefundClickListener parent, ButtonsDialog dialog){
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void DialogRigtBTOnClick() {
        dialog.DialgCancel();
    }

    @Override
    public void DialogLeftBTOnClick() {
        dialog.DialgCancel();
        Mine_ApplyRefundFragment.submitRefund(parent.fragment);
    }

    @Override
    public void DialogOneButton() {
    }

    @Override
    public void callBack() {
    }
}
