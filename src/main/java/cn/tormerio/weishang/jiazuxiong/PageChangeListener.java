package cn.tormerio.weishang.jiazuxiong;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	PageChangeListener(AppsSplashActivity activity) {
		this.activity = activity;
	}

	final AppsSplashActivity activity;

	@Override
	public final void onPageScrollStateChanged(int paramInt) {

	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat,
			int paramInt2) {
	}

	@Override
	public final void onPageSelected(int paramInt) {
		activity.pageControl.setCurrentPage(paramInt);
	}
}
