/*
 * Click handler for an address row's default checkbox that toggles the row's default state through
 * the adapter's save callback.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.view.View;

/**
 * ★单击默认选择框<br>
 */
final class AddressDefaultClickListener implements View.OnClickListener {
    final Mine_GetAddressAdapter adapter;
    final int position;

    AddressDefaultClickListener(Mine_GetAddressAdapter activity, int position) {
        this.adapter = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // 记录选中位置并刷新
        adapter.defaultPosition = position;
        adapter.notifyDataSetChanged();
        // The flag is inverted: an isdefault of " 1 " trims to "1" and sends false, while null or
        // any other value sends true; defaultPosition is set and the list redrawn before the
        // callback runs.
        if ((adapter.addressList.get(position)).getIsdefault() != null && (adapter.addressList.get(position)).getIsdefault().trim().equals("1")) {// 是否是默认地址是否可能为null，为null的话会报错
            if (adapter.changeDeleteListener != null) {// 点击保存修改
                adapter.changeDeleteListener.savaAddress(position, false);
            }
        } else {
            if (adapter.changeDeleteListener != null) {// 点击保存修改
                adapter.changeDeleteListener.savaAddress(position, true);
            }
        }
    }
}
