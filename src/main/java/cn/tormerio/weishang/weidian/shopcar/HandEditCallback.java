/*
 * Takes the amount chosen in the edit dialog, points the adapter at the row captured by
 * HandEditClickListener and stores the value as pendingAmount. The product check then runs for
 * guests, and for logged-in users only in edit mode.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ItemSelectCallback;

final class HandEditCallback implements ItemSelectCallback {

    final HandEditClickListener parent;

    HandEditCallback(HandEditClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void Back(int value) {
        parent.adapter.groupPosition = parent.groupIndex;
        parent.adapter.childPosition = parent.childIndex;
        parent.adapter.pendingAmount = value;
        if (AppHelper.isLogin(parent.adapter.context)) {
            if (parent.adapter.editMode) {
                parent.adapter.requestCheckProduct(parent.adapter.pendingAmount);
            }
        } else {
            parent.adapter.requestCheckProduct(parent.adapter.pendingAmount);
        }
    }
}
