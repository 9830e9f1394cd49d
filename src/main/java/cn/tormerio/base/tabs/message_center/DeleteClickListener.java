/*
 * Opens a two-button confirmation dialog for deleting the message shown in the detail fragment,
 * and hands the buttons to a DeleteConfirmListener that does the actual delete.
 */
package cn.tormerio.base.tabs.message_center;

import android.view.View;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.R;

final class DeleteClickListener implements View.OnClickListener {
    final MessageDetailLayoutBaseFragment fragment;

    DeleteClickListener(MessageDetailLayoutBaseFragment messageDetailLayoutBaseFragment) {
        this.fragment = messageDetailLayoutBaseFragment;
    }

    @Override
    public final void onClick(View arg0) {
        try {
            final ButtonsDialog build = new ButtonsDialog(this.fragment
                    .getActivity(), 2);
            // The dialog is shown before its text and listener are set. The left button confirms
            // and the right cancels, matching the handlers in DeleteConfirmListener.
            build.show();
            build.setDialogMessage(R.string.is_delete_message);
            build.setDialogLeftButText(R.string.APPS123APN_confirm);
            build.setDialogRightButText(R.string.APPS123APN_cancel);
            build.setDialogBtClickinterfaceListen(new DeleteConfirmListener(this, build));
        }
        catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
