/*
 * After the dialog's content is laid out, caps the attribute scroll view at 8/25 of the screen
 * height when the content is taller than half the screen. For example, on a 1920 px screen, 1200
 * px of content gives a 614 px scroll view.
 */
package cn.tormerio.base.views;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * 选择属性对话框中scrollView的高度
 */
final class ScrollHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final ScrollView scrollView;
	private final AppsProductAddCarDialog dialog;

	ScrollHeightLayoutListener(AppsProductAddCarDialog dialog, ScrollView scrollView) {
		this.dialog = dialog;
		this.scrollView = scrollView;
	}

	public final void onGlobalLayout() {
		int h = dialog.contentLayout.getHeight();
		// Removed before the check so it runs only once.
		dialog.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		int screenh = dialog.activity.getResources().getDisplayMetrics().heightPixels;
		if (h > 0 && h > (screenh / 2)) {
			scrollView.getLayoutParams().height = screenh * 8 / 25;
		}
	}
}
