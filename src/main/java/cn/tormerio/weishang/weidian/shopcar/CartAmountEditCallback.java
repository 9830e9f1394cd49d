/*
 * Receives the quantity chosen in the cart edit dialog and applies it to the row its listener
 * captured, sending it to the server for logged-in users or checking it locally for guests.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ItemSelectCallback;

final class CartAmountEditCallback implements ItemSelectCallback {

    final CartAmountEditListener parent;

    CartAmountEditCallback(CartAmountEditListener parent) {
        this.parent = parent;
    }

    @Override
    public void Back(int value) {
        parent.adapter.groupIndex = parent.groupIndex;
        parent.adapter.childIndex = parent.childIndex;
        parent.adapter.pendingAmount = value;
        // Logged-in users pass the amount as a string, while guests pass the int to checkProduct.
        if (AppHelper.isLogin(parent.adapter.activity)) {
            parent.adapter.editCartAmount("" + value);
        } else {
            parent.adapter.checkProduct(value);
        }
    }
}
