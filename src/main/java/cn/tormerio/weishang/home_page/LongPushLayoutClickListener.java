/*
 * Click listener that closes the activity's popup and pushes a new LongPushLayout1Fragment onto
 * the root fragment stack.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

import cn.tormerio.weishang.message.layout1.LongPushLayout1Fragment;

/**
 * Long push layout click
 */
final class LongPushLayoutClickListener implements View.OnClickListener {

	final Home_PageFragmentActivity activity;
	
	LongPushLayoutClickListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View view) {
		// The popup is closed before the new fragment is pushed.
		activity.popupWindow.dismiss();
		LongPushLayout1Fragment pushMsgFrag = new LongPushLayout1Fragment();
		activity.rootFragment.pushNext(pushMsgFrag, true);
	}
}
