/*
 * Minus-button handler on a hand-order row. It requires an address with a mobile phone, then
 * lowers the item's amount by one and records the row and the new amount on the adapter. It asks
 * for a product check for guests, and for logged-in users only while the adapter is in edit mode.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;

final class HandDecreaseListener implements View.OnClickListener {

    final ShopCar_HandListViewAdapter adapter;
    final int groupIndex;
    final int childIndex;

    HandDecreaseListener(ShopCar_HandListViewAdapter adapter, int groupIndex,
                         int childIndex) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }
    @Override
    public void onClick(View v) {
        // Without an order fragment or a phone number, the user is told to add a shopping address
        // first and nothing else runs.
        if (adapter.orderFragment == null || TextUtils.isEmpty(adapter.orderFragment.getMobilePhone())) {
            Toast.makeText(adapter.context, "请先添加购物地址!", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.markIncreaseAction();
        try {
            int amountInt = Integer.parseInt(adapter.shopCarList.get(groupIndex)
                    .getShoppingCartList().get(childIndex).getAmount());
            // An amount of 1 stays at 1; for example, 2 becomes 1 and is sent.
            if (amountInt > 1) {
                amountInt--;
                adapter.groupPosition = groupIndex;
                adapter.childPosition = childIndex;
                adapter.pendingAmount = amountInt;
                if (AppHelper.isLogin(adapter.context)) {
                    if (adapter.editMode) {
                        adapter.requestCheckProduct(amountInt);
                    }
                } else {
                    adapter.requestCheckProduct(amountInt);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
