/*
 * Click handler on a cart row's amount that opens the edit dialog prefilled with the shown amount,
 * with confirm and cancel buttons. It hands the row's indices to a CartAmountEditCallback, which
 * acts on the chosen value.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

import cn.tormerio.base.utilities.AppHelper;

final class CartAmountEditListener implements View.OnClickListener {

    final ShopCar_ListViewAdapter adapter;
    final CartViewHolder holder;
    final int groupIndex;
    final int childIndex;

    CartAmountEditListener(ShopCar_ListViewAdapter adapter, CartViewHolder holder,
                           int groupIndex, int childIndex) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        // Sets navigateMode to 2 before the dialog opens, as the quantity buttons also do.
        adapter.navigateMode = 2;
        AppHelper.showCarEditDialog(adapter.activity,
                holder.amountText.getText().toString().trim(),
                "确定", "取消", new CartAmountEditCallback(this));
    }
}
