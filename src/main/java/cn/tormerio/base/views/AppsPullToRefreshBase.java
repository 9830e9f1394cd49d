/*
 * Vertical LinearLayout that wraps a refreshable view built by the subclass and scrolls itself to
 * show or hide a header area. onRefreshComplete stops any running ScrollAnimator, then posts a new
 * one that runs from the current scroll offset back to 0.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可下拉刷新视图的基类：包着一个可刷新的视图，刷新完成后平滑回到顶部
 */
public abstract class AppsPullToRefreshBase<T extends View> extends LinearLayout {

	// 可刷新的视图
	T refreshableView;

	/**
	 * Bound to the looper of the thread that builds the view.
	 */
	private final Handler handler = new Handler();

	private ScrollAnimator scrollAnimator;

	public AppsPullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Runs inside this constructor, before the subclass's field initializers, so
		// createRefreshableView cannot rely on subclass fields.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	final void setHeaderScroll(int y) {
		// Scrolls the whole content; a negative y shows the area above the top.
		scrollTo(0, y);
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onRefreshComplete() {
		if (scrollAnimator != null) {
			scrollAnimator.stop();
		}
		// Already at 0: there is nothing to animate.
		if (getScrollY() != 0) {
			scrollAnimator = new ScrollAnimator(this, handler, getScrollY(), 0);
			handler.post(scrollAnimator);
		}
	}
}
