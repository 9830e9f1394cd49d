/*
 * Caps a scroll view's height once the layout inside it has been measured.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

final class HeightAdjustLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;
	final LinearLayout layout;
	final ScrollView scrollView;

	HeightAdjustLayoutListener(LynxHome_PageLayoutBaseAdpter_2 adapter,
			LinearLayout layout, ScrollView scrollView) {
		this.adapter = adapter;
		this.layout = layout;
		this.scrollView = scrollView;
	}

	@Override
	public final void onGlobalLayout() {
		int heightLayout = layout.getHeight(); // 获取yourView的高度
		// Removing itself on the first call makes the check run only once per registration.
		layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		int heightScreen = adapter.activity.getResources().getDisplayMetrics().heightPixels;

		// Only a layout taller than half the screen is capped, to 8/25 of the screen height; on a
		// 1920px screen the threshold is 960 and the cap is 1920 * 8 / 25 = 614.
		if (heightLayout > 0 && heightLayout > heightScreen / 2) {
			scrollView.getLayoutParams().height = heightScreen
					* 8 / 25;// 这里要设置yourScrollView的高度
		}

	}
}
