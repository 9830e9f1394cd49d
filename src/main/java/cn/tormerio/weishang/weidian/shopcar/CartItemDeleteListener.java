/*
 * Click handler for a cart row's delete button. It records the row's indices on the adapter and
 * asks for confirmation. CartItemDeleteCallback then reads those adapter fields to remove the
 * item.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

import cn.tormerio.base.utilities.AppHelper;

final class CartItemDeleteListener implements View.OnClickListener {

    final ShopCar_ListViewAdapter adapter;
    final int groupIndex;
    final int childIndex;

    CartItemDeleteListener(ShopCar_ListViewAdapter adapter, int groupIndex,
                           int childIndex) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        adapter.groupIndex = groupIndex;
        adapter.childIndex = childIndex;
        AppHelper.showDialogSure(adapter.activity, "确定删除该产品",
                new CartItemDeleteCallback(this));
    }
}
