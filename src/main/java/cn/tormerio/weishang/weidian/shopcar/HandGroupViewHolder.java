/*
 * Holds the label view of one group header in the hand-order list, tied to its adapter.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.widget.TextView;

final class HandGroupViewHolder {

    public TextView label;

    final ShopCar_HandListViewAdapter adapter;
    HandGroupViewHolder(ShopCar_HandListViewAdapter adapter) {
        this.adapter = adapter;
    }
}
