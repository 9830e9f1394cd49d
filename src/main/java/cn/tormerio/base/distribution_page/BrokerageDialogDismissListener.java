/*
 * Click handler for a dialog on the brokerage page that closes the dialog it was given; nothing
 * else on the page changes.
 */
package cn.tormerio.base.distribution_page;

import android.app.Dialog;
import android.view.View;

/**
 * Dialog消失
 */
class BrokerageDialogDismissListener implements View.OnClickListener {
    DistriBution_BrokerageFragment fragment;
    Dialog dialog;

    BrokerageDialogDismissListener(DistriBution_BrokerageFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
