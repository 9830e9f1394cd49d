/*
 * Click handler for a dialog on the draw-money page that only dismisses that dialog; no field of
 * the fragment changes.
 */
package cn.tormerio.base.distribution_page;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框消失
 */
class DrawMoneyDialogDismissListener implements View.OnClickListener {
    DistriBution_BrokerageDrawMoneyFragment fragment;
    Dialog dialog;

    DrawMoneyDialogDismissListener(DistriBution_BrokerageDrawMoneyFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
