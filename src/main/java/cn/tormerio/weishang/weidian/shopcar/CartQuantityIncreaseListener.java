/*
 * Plus-button handler for a cart row. It parses the item's amount, adds one and stores the result
 * as pendingAmount. The new amount then goes to a server update for logged-in users or to a local
 * check for guests.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

import cn.tormerio.base.utilities.AppHelper;

final class CartQuantityIncreaseListener implements View.OnClickListener {

    final ShopCar_ListViewAdapter adapter;
    final int groupIndex;
    final int childIndex;

    CartQuantityIncreaseListener(ShopCar_ListViewAdapter adapter, int groupIndex,
                                 int childIndex) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        adapter.navigateMode = 2;
        adapter.groupIndex = groupIndex;
        adapter.childIndex = childIndex;
        try {
            int amountInt = Integer.parseInt(adapter.shopCarList.get(groupIndex)
                    .getShoppingCartList().get(childIndex).getAmount());
            // No upper bound is applied here; for example, an amount of 5 is sent as 6.
            amountInt++;
            adapter.pendingAmount = amountInt;
            if (AppHelper.isLogin(adapter.activity)) {
                adapter.editCartAmount("" + amountInt);
            } else {
                adapter.checkProduct(adapter.pendingAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
