/*
 * Decides from a scroll gesture whether the scroll view may intercept. While canIntercept is true,
 * it stays true for mostly vertical moves and turns false for horizontal ones. Once it is false,
 * this method never sets it back.
 */
package cn.tormerio.base.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final AppsViewPagerScrollView view;

	ScrollGestureListener(AppsViewPagerScrollView view) {
		this.view = view;
	}

	// 当手指在屏幕上滑动时，就会有多个移动事件被触发，每个移动事件都会被onScroll()处理。
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (view.canIntercept) {
			if (Math.abs(distanceY) >= Math.abs(distanceX)) {
				view.canIntercept = true;
			} else {
				view.canIntercept = false;
			}
		}
		return view.canIntercept;
	}
}
