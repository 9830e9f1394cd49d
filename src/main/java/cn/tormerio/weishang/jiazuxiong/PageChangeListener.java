/*
 * Keeps the splash page indicator in step with the carousel: each selected page index is passed to
 * the activity's pageControl, and the scroll callbacks do nothing.
 */
package cn.tormerio.weishang.jiazuxiong;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	PageChangeListener(AppsSplashActivity activity) {
		this.activity = activity;
	}

	final AppsSplashActivity activity;

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.pageControl.setCurrentPage(position);
	}
}
