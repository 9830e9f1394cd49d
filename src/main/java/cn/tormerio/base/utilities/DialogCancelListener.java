/*
 * ButtonsDialog listener whose three button actions all just close the dialog through DialgCancel,
 * with nothing reported to the caller. The callBack hook is empty.
 */
package cn.tormerio.base.utilities;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class DialogCancelListener implements ButtonsDialogListener {
    final ButtonsDialog dialog;

    DialogCancelListener(ButtonsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void DialogLeftBTOnClick() {
        dialog.DialgCancel();
    }

    @Override
    public final void DialogOneButton() {
        dialog.DialgCancel();
    }

    @Override
    public final void DialogRigtBTOnClick() {
        dialog.DialgCancel();
    }

    @Override
    public final void callBack() {

    }
}
