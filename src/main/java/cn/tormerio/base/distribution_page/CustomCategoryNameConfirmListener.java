/*
 * Confirm button of the add-category dialog. It stores the trimmed input in newCategoryName; an
 * empty name shows a toast and keeps the dialog open, otherwise addCategory runs and the dialog
 * closes.
 */
package cn.tormerio.base.distribution_page;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class CustomCategoryNameConfirmListener implements View.OnClickListener {
    LynxShoppingTypeView view;
    Dialog dialog;

    CustomCategoryNameConfirmListener(LynxShoppingTypeView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // addCategory takes no argument, so newCategoryName must be set before it is called.
        view.newCategoryName = view.categoryNameInput.getText().toString().trim();

        if (TextUtils.isEmpty(view.newCategoryName)) {
            Toast.makeText(view.activity, "请输入自定义分类名称！", Toast.LENGTH_SHORT).show();
        } else {
            view.addCategory();
            dialog.dismiss();
        }
        // The input is cleared in both branches, so a rejected blank entry also leaves an empty
        // field.
        view.categoryNameInput.setText("");
    }
}
