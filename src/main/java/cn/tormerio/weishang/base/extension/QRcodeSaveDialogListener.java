/*
 * Closes the save-success dialog that QRcodeSaveCallback shows: DialogOneButton and callBack
 * cancel it, and the left and right button hooks are left empty.
 */
package cn.tormerio.weishang.base.extension;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class QRcodeSaveDialogListener implements ButtonsDialogListener {
    final QRcodeSaveCallback saveCallback;
    final ButtonsDialog saveBtDialog;

    QRcodeSaveDialogListener(QRcodeSaveCallback callback, ButtonsDialog dialog) {
        this.saveCallback = callback;
        this.saveBtDialog = dialog;
    }

    @Override
    public final void DialogLeftBTOnClick() {
    }

    @Override
    public final void DialogOneButton() {
        this.saveBtDialog.cancel();
    }

    @Override
    public final void DialogRigtBTOnClick() {
    }

    @Override
    public final void callBack() {
        // Same as DialogOneButton, so either callback path dismisses the dialog.
        this.saveBtDialog.cancel();
    }
}
