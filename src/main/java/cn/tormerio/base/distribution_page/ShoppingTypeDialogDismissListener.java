/*
 * Click handler that only dismisses the dialog it was built with; the stored view and its category
 * data are not touched.
 */
package cn.tormerio.base.distribution_page;

import android.app.Dialog;
import android.view.View;

/**
 * Dialog消失
 */
class ShoppingTypeDialogDismissListener implements View.OnClickListener {
    LynxShoppingTypeView view;
    Dialog dialog;

    ShoppingTypeDialogDismissListener(LynxShoppingTypeView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
