/*
 * Applies a drag-and-drop reorder to the category list. When source and target differ, the item at
 * from is taken out of view.categories and reinserted at to, then the adapter is rebound.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.distribution.libary.DropListener;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.vo.ProductCategeryBean;

class CategoryDragDropListener implements DropListener {
    LynxShoppingTypeView view;

    CategoryDragDropListener(LynxShoppingTypeView view) {
        this.view = view;
    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {

            AppLog.i("Tag--", from + "---" + to);
            // The item is fetched before removing it, so insertion uses the shifted list; e.g.
            // moving from 0 to 2 turns [A, B, C] into [B, C, A].
            ProductCategeryBean item = view.categoryAdapter.getItem(from);
            view.categories.remove(item);
            view.categories.add(to, item);
            view.categoryAdapter.setData(view.categories);
        }
    }
}
