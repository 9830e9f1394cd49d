/*
 * Scrolls the help fragment's category chooser to the recorded left offset of the selected
 * category. It does this once per request, on the first pre-draw after scrollPending is set, and
 * only once an offset is available.
 */
package cn.tormerio.weishang.base.set;

import android.view.ViewTreeObserver;

import cn.tormerio.base.views.AppsChooseView;

final class CategoryScrollListener implements ViewTreeObserver.OnPreDrawListener {
	final NewMemberHelpFragment fragment;

	CategoryScrollListener(NewMemberHelpFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public final boolean onPreDraw() {
		int index = this.fragment.selectedIndex;
		int size = this.fragment.chooseAdapter.checkedStates.size();
		// The scroll waits for a later draw while the offset map holds no more entries than the
		// selected index.
		if (index < size) {
			boolean pending = this.fragment.scrollPending;
			if (pending) {
				index = this.fragment.selectedIndex;
				AppsChooseView chooseView = this.fragment.chooseView;
				Help_Choose_BaseAdapter adapter = this.fragment.chooseAdapter;
				int left = adapter.checkedStates.get(index).intValue();

				chooseView.ScrollTo(left);
				// Clearing the flag makes later pre-draws do nothing, and returning true lets
				// every draw continue.
				this.fragment.scrollPending = false;
			}
		}

		return true;
	}
}
