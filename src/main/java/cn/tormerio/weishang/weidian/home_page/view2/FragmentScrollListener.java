/*
 * Records the list's first visible row in the fragment's scrollPosition on every scroll. It shows
 * the scroll-to-top button only after the first three rows have scrolled away, and ignores
 * scroll-state changes.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class FragmentScrollListener implements OnScrollListener {
	
	final Home_PageFragment_2 fragment;
	
	FragmentScrollListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		fragment.scrollPosition = firstVisibleItem;
		// Rows 0 to 2 hide the button, and row 3 is the first to show it.
		if (firstVisibleItem > 2) {
			fragment.scrollToTopButton.setVisibility(View.VISIBLE);
		} else {
			fragment.scrollToTopButton.setVisibility(View.GONE);
		}
	}

}
