/*
 * Row handler shared by SearchTypeAdapter. It reads the position from the clicked view's Integer
 * tag and selects it, which redraws the list. It then notifies onItemClickListener if one is set.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

final class SearchTypeClickListener implements View.OnClickListener {

	final SearchTypeAdapter adapter;
	
	SearchTypeClickListener(SearchTypeAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.selectedPosition = (Integer) v.getTag();
		adapter.setSelectedPosition(adapter.selectedPosition);
		if (adapter.onItemClickListener != null) adapter.onItemClickListener.onItemClick(v, adapter.selectedPosition);
	}
}
