/*
 * Delete handler for a custom category row. It shows a confirm dialog warning that the category's
 * products will show under other categories; only the confirm callback, given this listener and
 * the row position, performs the deletion.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.distribution_adapter.OnItemDeleteListener;
import cn.tormerio.base.utilities.AppHelper;

class CategoryDeleteListener implements OnItemDeleteListener {
    LynxShoppingTypeView view;

    CategoryDeleteListener(LynxShoppingTypeView view) {
        this.view = view;
    }

    @Override
    public void back(int position) {
        //删除自定义分类
        AppHelper.showDialogSure(view.activity, "删除后该分类中所有商品都在其它分类中显示",
                new CategoryDeleteConfirmCallback(this , position));

    }
}
