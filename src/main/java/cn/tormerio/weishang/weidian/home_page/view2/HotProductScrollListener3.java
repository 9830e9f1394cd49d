/*
 * Shows topButton on LynxHome_HotProduct_PageFragment_3 once the first visible row passes 1, and
 * hides it otherwise. Scroll-state changes are ignored.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class HotProductScrollListener3 implements OnScrollListener {
	final LynxHome_HotProduct_PageFragment_3 fragment;
	HotProductScrollListener3(LynxHome_HotProduct_PageFragment_3 fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// A first visible row of 0 or 1 hides the button. Rows 2 and up show it.
		if (firstVisibleItem > 1) {
			fragment.topButton.setVisibility(View.VISIBLE);
		} else {
			fragment.topButton.setVisibility(View.GONE);
		}
	}
}
