/*
 * Holds the views of one row in the address list so the adapter can fill them again without
 * repeated lookups; it also keeps a reference to the adapter that created it.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ★控件<br>
 */
final class GetAddressViewHolder {
    final Mine_GetAddressAdapter adapter;

    GetAddressViewHolder(Mine_GetAddressAdapter activity) {
        this.adapter = activity;
    }

    TextView nameText;
    TextView phoneText;
    TextView addressText;
    TextView defaultMark;// 默认显示
    LinearLayout defaultLayout;// 默认按钮
    LinearLayout editLayout;
    TextView deleteText;// 删除按钮
    LinearLayout changeLayout;// 修改
    LinearLayout deleteLayout;// 删除按钮容器
}
