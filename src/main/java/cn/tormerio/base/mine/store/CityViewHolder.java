/*
 * Per-row holder for MineStore_CityAdapter that keeps the row's city TextView.
 */
package cn.tormerio.base.mine.store;

import android.widget.TextView;

final class CityViewHolder {
	final MineStore_CityAdapter adapter;

	CityViewHolder(MineStore_CityAdapter adapterPar) {
		adapter = adapterPar;
	}

	TextView cityText;
}
