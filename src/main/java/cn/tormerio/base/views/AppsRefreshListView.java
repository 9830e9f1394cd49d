/*
 * Extends ListView with a pull-down header and a footer that loads more on an upward pull or a
 * tap. The view sets itself as the list's own scroll listener, forwards scroll callbacks to any
 * listener the caller supplies, and keeps the item count from onScroll so touch handling can tell
 * when the last row is visible. onTouchEvent resizes the header height or footer margin during a
 * drag. On release it may start a refresh or load-more through LoadMoreRefreshListener, then
 * animates the header or footer back with a Scroller that computeScroll reads. Callers end each
 * cycle with stopRefresh or stopLoadMore.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import cn.tormerio.weishang.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView
 */
public class AppsRefreshListView extends ListView implements AbsListView.OnScrollListener {
	// 上拉超过该距离松开即加载更多
	private static final int PULL_LOAD_MORE_DELTA = 50;
	// 拖动阻尼
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * Last raw pointer Y; -1 means no gesture is in progress, so the next event seeds it instead
	 * of producing a jump.
	 */
	private float lastY = -1;
	private Scroller scroller;
	/**
	 * Caller's listener from setOnScrollListener; the list's own listener slot stays this view.
	 */
	private AbsListView.OnScrollListener scrollListener;
	private LoadMoreRefreshListener refreshListener;

	// 头部
	private AppsRefreshListViewHeader headerView;
	// 头部内容（箭头、提示、进度条）
	View loadMoreView;
	// 头部内容的高度
	int loadMoreHeight;
	private boolean refreshEnabled = true;
	private boolean refreshing = false;

	// 尾部
	AppsRefreshListViewFooter pageInfo;
	/**
	 * Starts false, so footer pulls are ignored until setPullLoadEnable(true).
	 */
	private boolean loadMoreEnabled;
	private boolean loadingMore;
	private boolean footerAdded = false;

	/**
	 * Count from the last onScroll, which includes the header and footer rows; the last-row checks
	 * compare getLastVisiblePosition() with totalCount - 1.
	 */
	private int totalCount;
	// 回弹的是头部(0)还是尾部(1)
	private int scrollBack;

	public AppsRefreshListView(Context context) {
		super(context);
		initView(context);
	}

	public AppsRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		headerView = new AppsRefreshListViewHeader(context);
		// The arrow's parent is the header's content container; setPullRefreshEnable toggles it
		// while the header view itself stays in the list.
		loadMoreView = (View) headerView.findViewById(R.id.arrow).getParent();
		addHeaderView(headerView);
		pageInfo = new AppsRefreshListViewFooter(context);
		getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 尾部只加一次，且在设置adapter之前
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(pageInfo);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 列表项的位置不计下拉刷新的头部
	 */
	@Override
	public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header, so its clicks are dropped and later positions shift
				// down by one: the first adapter row arrives as 1 and is passed on as 0. The id
				// passes through unchanged.
				if (position > 0)
					listener.onItemClick(parent, view, position - 1, id);
			}
		});
	}

		public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		// INVISIBLE rather than GONE keeps the content's space in the layout.
		loadMoreView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		loadMoreEnabled = enable;
		if (!enable) {
			pageInfo.hide();
			pageInfo.setOnClickListener(null);
		} else {
			// Re-enabling clears any pending load, resets the footer state and attaches a
			// LoadMoreClickListener bound to this list.
			loadingMore = false;
			pageInfo.show();
			pageInfo.setState(0);
			pageInfo.setOnClickListener(new LoadMoreClickListener(this));
		}
	}

	public void setIsLastPage(boolean isLastPage) {
		pageInfo.setIsLastPage(isLastPage);
		pageInfo.setState(0);
	}

	/**
	 * 显示(false)或隐藏(true)尾部
	 */
	public void IsFooterViewHide(boolean hide) {
		if (hide) {
			pageInfo.hide();
		} else {
			pageInfo.show();
		}
	}

	public void stopRefresh() {
		// Acts only while a refresh is running, so repeated calls do nothing; with refreshing now
		// false, resetHeaderHeight collapses the header to 0.
		if (refreshing) {
			refreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			pageInfo.setState(0);
		}
	}

	public void setRefreshListViewListener(LoadMoreRefreshListener listener) {
		refreshListener = listener;
	}

	void startLoadMore() {
		// The flag is set before the listener runs, so a stopLoadMore called from inside
		// onLoadMore still finds it true and resets the footer.
		loadingMore = true;
		pageInfo.setState(2);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Stores the listener instead of replacing this view on the list; onScroll and
		// onScrollStateChanged forward to it.
		scrollListener = l;
	}

	private void invokeOnScrolling() {
		if (scrollListener instanceof XScrollListener) {
			((XScrollListener) scrollListener).onXScrolling(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		// Adds the damped delta to the visible height; the state changes only when no refresh is
		// running, and setSelection(0) pins the header at the top while it grows.
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		if (refreshEnabled && !refreshing) {
			headerView.setState(headerView.getVisiableHeight() > loadMoreHeight ? 1 : 0);
		}
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		// Skips the animation when the header is already closed, or when a refresh is running and
		// the header is no taller than loadMoreHeight.
		if (height == 0 || refreshing && height <= loadMoreHeight) {
			return;
		}
		// While refreshing the header settles at loadMoreHeight, otherwise at 0. E.g. height 150,
		// loadMoreHeight 100, refreshing: scroll from 150 by -50 over 400 ms.
		int finalHeight = refreshing ? loadMoreHeight : 0;
		scrollBack = 0;
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The margin follows the upward pull. When loading is enabled and idle, a margin past
		// PULL_LOAD_MORE_DELTA sets state 1, otherwise 0: a margin of 40 plus a delta of 20 gives
		// 60 and state 1.
		int height = pageInfo.getBottomMargin() + (int) delta;
		if (loadMoreEnabled && !loadingMore) {
			pageInfo.setState(height > PULL_LOAD_MORE_DELTA ? 1 : 0);
		}
		pageInfo.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = pageInfo.getBottomMargin();
		// Only a positive margin is animated back to 0; scrollBack = 1 tells computeScroll to
		// apply the values to the footer.
		if (bottomMargin > 0) {
			scrollBack = 1;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds lastY when a gesture's first delivered event is not ACTION_DOWN.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaY is positive when the finger moves down. It is divided by OFFSET_RADIO, so a
			// 36 px downward drag at the top grows the header by 20 px.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header takes the drag only at the top of the list, and only when pulling down or
			// already open, so an open header can also be pushed closed.
			if (refreshEnabled && getFirstVisiblePosition() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				invokeOnScrolling();
			} else if (loadMoreEnabled && getLastVisiblePosition() == totalCount - 1 && (pageInfo.getBottomMargin() > 0 || deltaY < 0)) {
				// Used only when the header branch is not: the last row must be visible and the
				// footer pulled up or already stretched. The sign is flipped so that an upward
				// drag grows the margin.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Up, cancel and every other action end the gesture.
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release past loadMoreHeight starts a refresh. Because refreshing is set first,
				// resetHeaderHeight then holds the header at loadMoreHeight instead of closing it.
				if (refreshEnabled && !refreshing && headerView.getVisiableHeight() > loadMoreHeight) {
					refreshing = true;
					headerView.setState(2);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalCount - 1) {
				// Load-more also needs the margin past 50 and the footer not on its last page; the
				// footer is reset either way.
				if (loadMoreEnabled && !loadingMore && pageInfo.getBottomMargin() > PULL_LOAD_MORE_DELTA && !pageInfo.isLastPage()) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame writes the Scroller's current Y to the header height or the footer margin, as
		// chosen by scrollBack, and posts another invalidate until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				pageInfo.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		totalCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
