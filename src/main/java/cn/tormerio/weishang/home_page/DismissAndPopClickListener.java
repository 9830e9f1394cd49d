package cn.tormerio.weishang.home_page;

import android.view.View;

import cn.tormerio.base.config.AppConfig;

/**
 * Dismisses the popup window and pops back to the root fragment
 */
final class DismissAndPopClickListener implements View.OnClickListener {

	final Home_PageFragmentActivity activity;
	
	DismissAndPopClickListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View view) {
		// The popup is dismissed before popping so it does not stay over the root fragment.
		activity.popupWindow.dismiss();
		
		int layoutType = AppConfig.layoutType;
		activity.rootFragment.popToRoot();
	}
}
