/*
 * Closes the fragment's popupWindow on click. Before the popup is first created it is null, and
 * the click is a no-op.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

final class PopupDismissClickListener3 implements View.OnClickListener {
	
	final Home_PageFragment_3 fragment;
	
	PopupDismissClickListener3(Home_PageFragment_3 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if (fragment.popupWindow != null) {
			fragment.popupWindow.dismiss();
		}
	}

}
