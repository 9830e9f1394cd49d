/*
 * Scrolls the refreshable list or grid back to its first item when tapped. Any other refreshable
 * view type is left untouched.
 */
package cn.tormerio.base.views;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

final class ScrollToTopClickListener implements View.OnClickListener {
	private final AppsPullToRefreshAdapterViewBase listView;

	ScrollToTopClickListener(AppsPullToRefreshAdapterViewBase listView) {
		this.listView = listView;
	}

	public final void onClick(View v) {
		if (listView.refreshableView instanceof ListView) {
			((ListView) listView.refreshableView).setSelection(0);
		} else if (listView.refreshableView instanceof GridView) {
			((GridView) listView.refreshableView).setSelection(0);
		}
	}
}
