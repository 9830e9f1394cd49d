/*
 * Click handler for an address row's edit control: forwards its fixed row position to the
 * adapter's change callback when one is set, then refreshes the list either way.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.view.View;

/**
 * ★修改<br>
 */
final class AddressChangeClickListener implements View.OnClickListener {
    final Mine_GetAddressAdapter adapter;
    final int position;

    AddressChangeClickListener(Mine_GetAddressAdapter activity, int position) {
        this.adapter = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.changeDeleteListener != null) {// 根据不同的 位置去修改信息
            adapter.changeDeleteListener.change(position);
        }
        adapter.notifyDataSetChanged();
    }
}
