/*
 * Click handler on a hand-order row's amount. It marks the adapter's action, then opens the edit
 * dialog prefilled with the shown amount. The chosen value goes to a HandEditCallback that carries
 * this row's indices.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

import cn.tormerio.base.utilities.AppHelper;

final class HandEditClickListener implements View.OnClickListener {

    final ShopCar_HandListViewAdapter adapter;
    final HandViewHolder holder;
    final int groupIndex;
    final int childIndex;

    HandEditClickListener(ShopCar_HandListViewAdapter adapter, HandViewHolder holder,
                          int groupIndex, int childIndex) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        adapter.markIncreaseAction();
        AppHelper.showCarEditDialog(adapter.context,
                holder.amountText.getText().toString().trim(),
                "确定", "取消", new HandEditCallback(this));
    }
}
