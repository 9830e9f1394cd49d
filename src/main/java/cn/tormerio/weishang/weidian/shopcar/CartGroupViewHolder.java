/*
 * Holds the label view of one group header in the cart list, tied to its adapter.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.widget.TextView;

final class CartGroupViewHolder {

    public TextView label;
    
    final ShopCar_ListViewAdapter adapter;
    CartGroupViewHolder(ShopCar_ListViewAdapter adapter) {
        this.adapter = adapter;
    }
}
