/*
 * Records the list's first visible row in the fragment's scrollPosition on every scroll. It
 * toggles topLeftButton from that row, and ignores scroll-state changes.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class FragmentScrollListener3 implements OnScrollListener {
	final Home_PageFragment_3 fragment;
	FragmentScrollListener3(Home_PageFragment_3 fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		fragment.scrollPosition = firstVisibleItem;
		// With the first visible row at 0, 1 or 2 the button is hidden. At row 3 or beyond it
		// shows.
		if (firstVisibleItem > 2) {
			fragment.topLeftButton.setVisibility(View.VISIBLE);
		} else {
			fragment.topLeftButton.setVisibility(View.GONE);
		}
	}

}
