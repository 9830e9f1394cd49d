/*
 * Before each draw, stores the category item view's current left position in the adapter's
 * checkedStates map under its position. CategoryScrollListener reads that map to scroll the
 * chooser.
 */
package cn.tormerio.weishang.base.set;

import android.view.View;
import android.view.ViewTreeObserver;

final class ChooseItemPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final Help_Choose_BaseAdapter adapter;
	final int position;
	final View view;

	ChooseItemPreDrawListener(Help_Choose_BaseAdapter adapter, int position, View view) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.view = view;
	}

	public final boolean onPreDraw() {
		int left = this.view.getLeft();
		this.adapter.checkedStates.put(Integer.valueOf(this.position),
				Integer.valueOf(left));
		// Returning true lets the draw continue.
		return true;
	}
}
