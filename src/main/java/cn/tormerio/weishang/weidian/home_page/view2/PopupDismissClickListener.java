/*
 * Closes the fragment's category popup on click. If the popup has not been created yet, the click
 * does nothing.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

final class PopupDismissClickListener implements View.OnClickListener {
	
	final Home_PageFragment_2 fragment;
	
	PopupDismissClickListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if (fragment.categoryPopup != null) {
			fragment.categoryPopup.dismiss();
		}
	}

}
