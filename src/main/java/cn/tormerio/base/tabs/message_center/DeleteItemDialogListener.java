/*
 * Handles confirmation for deleting one row of the message list. It keeps the row's view, position
 * and message so that confirming can pass all three to the list fragment's delete animation.
 */
package cn.tormerio.base.tabs.message_center;

import android.view.View;

import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class DeleteItemDialogListener implements ButtonsDialogListener {
    final NotificationMessage message;
    final ButtonsDialog build;
    final View view;
    final Message_CenterLayoutBaseFragment fragment;
    final int position;

    DeleteItemDialogListener(Message_CenterLayoutBaseFragment msgCenter,
            View arg1, int pos, NotificationMessage msg, ButtonsDialog xuanzix) {
        this.fragment = msgCenter;
        this.view = arg1;
        this.position = pos;
        this.message = msg;
        this.build = xuanzix;
    }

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
        // The fragment's animation gets the row state captured when this listener was built. The
        // dialog is dismissed as soon as that call returns.
        this.fragment.deleteItemAnimation2(this.view, this.position,
                this.message);
        build.DialgCancel();
    }
}
