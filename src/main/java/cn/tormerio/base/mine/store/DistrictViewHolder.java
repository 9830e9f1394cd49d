/*
 * Per-row holder for MineStore_DistrictAdapter that keeps the row's district TextView.
 */
package cn.tormerio.base.mine.store;

import android.widget.TextView;

final class DistrictViewHolder {

	final MineStore_DistrictAdapter adapter;

	DistrictViewHolder(MineStore_DistrictAdapter adapterPar) {
		adapter = adapterPar;
	}

	TextView districtText;
}
