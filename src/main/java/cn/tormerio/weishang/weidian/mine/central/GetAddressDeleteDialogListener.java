/*
 * Buttons-dialog listener for confirming an address deletion: the left button closes the dialog
 * and then deletes the address at the stored position through the fragment, while the right button
 * only closes the dialog.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

/**
 * ★点击事件<br>
 */
final class GetAddressDeleteDialogListener implements ButtonsDialogListener {
    final Mine_GetAddressFragment addressFragment;
    final ButtonsDialog dialog;
    final int position;

    GetAddressDeleteDialogListener(Mine_GetAddressFragment activity, ButtonsDialog dialog, int position) {
        this.addressFragment = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void DialogLeftBTOnClick() {
        // 确认删除
        dialog.DialgCancel();
        Mine_GetAddressFragment.deleteAddress(addressFragment, position);
    }

    /**
     * The single-button and generic callbacks are required by the interface and do nothing here.
     */
    @Override
    public final void DialogOneButton(){
    }

    @Override
    public final void DialogRigtBTOnClick() {
        // 取消
        dialog.DialgCancel();
    }

    @Override
    public final void callBack(){
    }
}
