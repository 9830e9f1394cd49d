/*
 * Handles the delete-confirmation dialog. Confirming removes the detail fragment's message from
 * MessageDB and leaves the detail screen; cancelling only closes the dialog.
 */
package cn.tormerio.base.tabs.message_center;

import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class DeleteConfirmListener implements ButtonsDialogListener {
    final ButtonsDialog build;
    final DeleteClickListener deleteClickListener;

    DeleteConfirmListener(DeleteClickListener deleteClickListener,
            ButtonsDialog xuanzix) {
        this.deleteClickListener = deleteClickListener;
        this.build = xuanzix;
    }

    /**
     * Required by the interface; this and DialogOneButton do nothing here.
     */
    @Override
    public final void callBack() {

    }

    @Override
    public final void DialogRigtBTOnClick() {
        this.build.DialgCancel();
    }

    @Override
    public final void DialogOneButton() {

    }

    @Override
    public final void DialogLeftBTOnClick() {
        // 删除消息
        try {
            // A failed delete is only printed. The navigation pop and dialog dismissal below still
            // run, so the user leaves the detail screen either way.
            MessageDB.getInstance().deleteMessageByID(
                    this.deleteClickListener.fragment.message.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteClickListener.fragment.navigationFragment.pop();
        this.build.DialgCancel();
    }
}
