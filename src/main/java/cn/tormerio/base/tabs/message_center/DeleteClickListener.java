package cn.tormerio.base.tabs.message_center;

import android.view.View;

import cn.tormerio.base.views.ButtonsDialog;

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
            build.show();
            build.setDialogMessage(2131230859);
            build.setDialogLeftButText(2131230754);
            build.setDialogRightButText(2131230753);
            build.setDialogBtClickinterfaceListen(new DeleteConfirmListener(this, build));
        }
        catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
