/*
 * ButtonsDialog listener for two-choice dialogs. Any button closes the dialog; then the left
 * button reports 0 to leftCallback and the right button reports 0 to rightCallback, each only when
 * that callback is non-null. The single-button action only closes the dialog, and callBack does
 * nothing.
 */
package cn.tormerio.base.utilities;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class DialogDualCallbackListener implements ButtonsDialogListener {
    final ButtonsDialog dialog;
    final ItemSelectCallback leftCallback;
    final ItemSelectCallback rightCallback;

    DialogDualCallbackListener(ButtonsDialog dialog, ItemSelectCallback left,
            ItemSelectCallback right) {
        this.dialog = dialog;
        this.leftCallback = left;
        this.rightCallback = right;
    }

    @Override
    public final void DialogLeftBTOnClick() {
        dialog.DialgCancel();
        if (leftCallback != null) {
            this.leftCallback.Back(0);
        }
    }

    @Override
    public final void DialogOneButton() {
        dialog.DialgCancel();
    }

    @Override
    public final void DialogRigtBTOnClick() {
        dialog.DialgCancel();
        if (rightCallback != null) {
            this.rightCallback.Back(0);
        }
    }

    @Override
    public final void callBack() {

    }
}
