/*
 * Handles a click on one row's check control in Mine_ApplyRefundGoodsAdapter. It flips that row's
 * entry in the adapter's shared checkedStates array and then reports the change to the adapter's
 * chooseListener, if one is set.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.view.View;

final class GoodsCheckClickListener implements View.OnClickListener {
    final Mine_ApplyRefundGoodsAdapter adapter;
    final int position;
    
    GoodsCheckClickListener(Mine_ApplyRefundGoodsAdapter adapter, final int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.checkedStates[position] == false) {
            adapter.checkedStates[position] = true;
        } else {
            adapter.checkedStates[position] = false;
        }

        //通知选择状态变化
        if (adapter.chooseListener != null) {
            // The live array is passed, not a copy, so the receiver sees every row's current state
            // and any change it makes lands in the adapter.
            adapter.chooseListener.choose(position, adapter.checkedStates);
        }
    }
}
