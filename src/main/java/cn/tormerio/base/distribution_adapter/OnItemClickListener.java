/*
 * Called by SearchTypeClickListener with the clicked view and the selected position.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(View v, int pos);
}
