/*
 * Remove callback for the category drag list whose body is empty, so a remove gesture never
 * changes view.categories or the adapter.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.distribution.libary.RemoveListener;

class CategoryRemoveListener implements RemoveListener {
    LynxShoppingTypeView view;

    CategoryRemoveListener(LynxShoppingTypeView view) {
        this.view = view;
    }

    @Override
    public void remove(int position) {
        // 不处理移除
    }
}
