/*
 * Click listener that closes the activity's popupWindow and does nothing else; the clicked view is
 * ignored.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

/**
 * Dismisses the popup window
 */
final class DismissDialogClickListener implements View.OnClickListener {

	final Home_PageFragmentActivity activity;
	
	DismissDialogClickListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View view) {
		activity.popupWindow.dismiss();
	}
}
