/*
 * Shows topRightButton again each time the popup is dismissed, reversing the hide made when the
 * contact-service popup was shown.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.PopupWindow;

final class PopupWindowDismissListener3 implements PopupWindow.OnDismissListener {
	final Home_PageFragment_3 fragment;
	PopupWindowDismissListener3(Home_PageFragment_3 fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onDismiss() {
		fragment.topRightButton.setVisibility(View.VISIBLE);
	}
}
