/*
 * Handles a long press on a list row by storing the pressed view and position on the fragment,
 * then calling the fragment's deleteItemWithAnimation with the same two values.
 */
package cn.tormerio.base.tabs.message_center;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long press on a message: ask to delete it.
 */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Message_CenterLayoutBaseFragment fragment;

	ItemLongClickListener(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.selectedView = view;
		fragment.selectedPosition = position;
		fragment.deleteItemWithAnimation(view, position);
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
