/*
 * Holds the TextView of one classification row, stored as the row's tag, and the adapter that
 * created it.
 */
package cn.tormerio.base.mine.store;

import android.widget.TextView;

final class TypeViewHolder {
    TextView textView;
    final MineStore_SupplyShoper_TypeAdapter adapter;
    TypeViewHolder(MineStore_SupplyShoper_TypeAdapter typeAdapter){
        this.adapter = typeAdapter;
    }
}
