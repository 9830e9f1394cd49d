/*
 * Click handler for an address row's delete control that forwards its position to the adapter's
 * delete callback.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.view.View;
import android.widget.Toast;

/**
 * ★删除<br>
 */
final class AddressDeleteClickListener implements View.OnClickListener {
    final Mine_GetAddressAdapter adapter;
    final int position;

    AddressDeleteClickListener(Mine_GetAddressAdapter activity, int position) {
        this.adapter = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // 删除
        if (position == 0) {
            Toast.makeText(adapter.adapterContext, "默认收货地址不能删除", Toast.LENGTH_SHORT).show();
        } else {
            if (adapter.changeDeleteListener != null) {
                adapter.changeDeleteListener.delete(position);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
