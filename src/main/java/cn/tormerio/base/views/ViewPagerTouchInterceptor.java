package cn.tormerio.base.views;

import android.view.MotionEvent;

/**
 * 用来自定义自己需要监听AppsViewPagerScrollView中OnInterceptTouchEvent事件的自定义view
 */
public interface ViewPagerTouchInterceptor {
	/**
	 * 监听AppsViewPagerScrollView中OnInterceptTouchEvent事件
	 * @param appsViewPagerScrollView
	 * @param ev
	 * @return
	 */
	public boolean appsViewPagerScrollViewInterceptTouchEvent(AppsViewPagerScrollView appsViewPagerScrollView, MotionEvent ev);
}
