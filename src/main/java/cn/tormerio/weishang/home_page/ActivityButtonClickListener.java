/*
 * Click listener that opens the activity's menu popup by passing the stored activity, context and
 * button to the static showMenuPopupWindow.
 */
package cn.tormerio.weishang.home_page;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * Activity button click
 */
final class ActivityButtonClickListener implements View.OnClickListener {

	final Home_PageFragmentActivity activity;
	final Context context;
	final Button button;
	
	ActivityButtonClickListener(Home_PageFragmentActivity activity, Context context, Button button) {
		this.activity = activity;
		this.context = context;
		this.button = button;
	}
	
	@Override
	public void onClick(final View view) {
		// Passes the button captured at construction, not the clicked view.
		Home_PageFragmentActivity.showMenuPopupWindow(activity, context, button);
	}
}
