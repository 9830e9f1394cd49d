/*
 * Makes the fragment's refresh button visible again whenever the popup closes, undoing the hide
 * applied when the contact-service popup opened.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.PopupWindow;

final class PopupWindowDismissListener implements PopupWindow.OnDismissListener {
	
	final Home_PageFragment_2 fragment;
	
	PopupWindowDismissListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onDismiss() {
		fragment.refreshButton.setVisibility(View.VISIBLE);
	}

}
