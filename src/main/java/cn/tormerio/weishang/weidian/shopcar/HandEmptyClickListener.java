/*
 * Click listener tied to the hand-order adapter; its onClick body is empty, so a click on its view
 * changes nothing.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

final class HandEmptyClickListener implements View.OnClickListener {

    final ShopCar_HandListViewAdapter adapter;

    HandEmptyClickListener(ShopCar_HandListViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
