/*
 * Caches the name TextView of one province row, together with the MineStore_ProvinceAdapter that
 * built it.
 */
package cn.tormerio.base.mine.store;

import android.widget.TextView;

final class ProvinceViewHolder {
    TextView nameView;

    final MineStore_ProvinceAdapter adapter;
    ProvinceViewHolder(MineStore_ProvinceAdapter provinceAdapter) {
        this.adapter = provinceAdapter;
    }
}
