/*
 * Click handler fixed to one list position. A click writes that position into the adapter's
 * choicePosition and then calls notifyDataSetChanged so the list redraws the choice.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

final class DialogListItemClickListener implements View.OnClickListener {
	final DialogListAdapter adapter;
	final int pos;
	
	DialogListItemClickListener(DialogListAdapter adapter, int pos){
		this.adapter = adapter;
		this.pos = pos;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.choicePosition = pos;
		adapter.notifyDataSetChanged();
	}
}
