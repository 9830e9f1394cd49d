/*
 * Click handler that only dismisses the category-name dialog it was built with; the category list
 * and the typed text stay unchanged.
 */
package cn.tormerio.base.distribution_page;

import android.app.Dialog;
import android.view.View;

/**
 * Dialog消失
 */
class CategoryNameDialogDismissListener implements View.OnClickListener {
    LynxShoppingTypeView view;
    Dialog dialog;

    CategoryNameDialogDismissListener(LynxShoppingTypeView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
