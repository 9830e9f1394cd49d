/*
 * Edit handler for a category row. It records editPosition for the rename confirm step, creates
 * the edit dialog on first use and reuses it after that, shows the dialog if hidden, and fills the
 * input with the row's current name.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.distribution_adapter.OnItemEditListener;

class ShoppingCategoryPickListener implements OnItemEditListener {
    LynxShoppingTypeView view;

    ShoppingCategoryPickListener(LynxShoppingTypeView view) {
        this.view = view;
    }

    @Override
    public void back(int position) {
        view.editPosition = position;

        //弹出修改自定义分类名称对话框
        if (view.editDialog == null) {
            view.editDialog = view.createEditDialog();
        }
        if (!view.editDialog.isShowing()) {
            view.editDialog.show();
        }
        //传入已有的自定义分类名称，以便于修改
        view.categoryNameInput.setText(view.categories.get(position).getCatgoryName());

    }
}
