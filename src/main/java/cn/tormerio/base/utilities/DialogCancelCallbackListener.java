/*
 * ButtonsDialog listener where every button closes the dialog. Only the single-button action then
 * reports position 0 to the callback; the left and right buttons report nothing, and callBack does
 * nothing.
 */
package cn.tormerio.base.utilities;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class DialogCancelCallbackListener implements ButtonsDialogListener {
    final ButtonsDialog dialog;
    final ItemSelectCallback callback;

    DialogCancelCallbackListener(ButtonsDialog dialog, ItemSelectCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void DialogLeftBTOnClick() {
        dialog.DialgCancel();
    }

    @Override
    public final void DialogOneButton() {
        dialog.DialgCancel();
        // With a null callback, the single button only closes the dialog.
        if (callback != null) {
            callback.Back(0);
        }
    }

    @Override
    public final void DialogRigtBTOnClick() {
        dialog.DialgCancel();
    }

    @Override
    public final void callBack() {

    }
}
