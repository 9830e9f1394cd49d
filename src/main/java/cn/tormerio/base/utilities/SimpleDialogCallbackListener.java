/*
 * CustomDialog listener where every action cancels the dialog. Only the right button then reports
 * 0 to the optional callback, and the callBack hook also just cancels.
 */
package cn.tormerio.base.utilities;

import cn.tormerio.base.views.ButtonsDialogListener;
import cn.tormerio.base.views.CustomDialog;

final class SimpleDialogCallbackListener implements ButtonsDialogListener {
    final CustomDialog dialog;
    final ItemSelectCallback callback;

    SimpleDialogCallbackListener(CustomDialog dialog, ItemSelectCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void DialogLeftBTOnClick() {
        dialog.cancel();
    }

    @Override
    public final void DialogOneButton() {
        dialog.cancel();
    }

    @Override
    public final void DialogRigtBTOnClick() {
        dialog.cancel();
        if (callback != null) {
            callback.Back(0);
        }
    }

    @Override
    public final void callBack() {
        dialog.cancel();
    }
}
