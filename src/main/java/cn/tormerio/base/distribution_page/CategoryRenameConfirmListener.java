/*
 * Confirm button of the rename dialog. It reads the trimmed input into renamedCategoryName. An
 * empty name shows a toast and keeps the dialog open; otherwise editCategory gets the id of the
 * category at editPosition plus the new name, and the dialog closes.
 */
package cn.tormerio.base.distribution_page;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class CategoryRenameConfirmListener implements View.OnClickListener {
    LynxShoppingTypeView view;
    Dialog dialog;

    CategoryRenameConfirmListener(LynxShoppingTypeView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        view.renamedCategoryName = view.categoryNameInput.getText().toString().trim();

        if (TextUtils.isEmpty(view.renamedCategoryName)) {
            Toast.makeText(view.activity, "请输入自定义分类名称！", Toast.LENGTH_SHORT).show();
        } else {
            // editPosition has to be set before the dialog opens; ShoppingCategoryPickListener
            // does this when a row's edit action fires.
            view.editCategory(view.categories.get(view.editPosition).getCategoryId(), view.renamedCategoryName);
            dialog.dismiss();
        }
    }
}
