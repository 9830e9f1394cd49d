/*
 * Callback that logs the root fragment's current tab index and pops the stack to its root only
 * when that index is 2.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.ActivityCallBackListener;

/**
 * Pops back to the root fragment when tab index 2 is active.
 */
final class TabPopBackCallback implements ActivityCallBackListener {

	final Home_PageFragmentActivity activity;
	
	TabPopBackCallback(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void CallBackListener() {
		AppLog.e("LoginoutFagment----" + activity.rootFragment.tab_index, "CallBack");
		// Other tabs keep their stack untouched.
		if (activity.rootFragment.tab_index == 2) {
			activity.rootFragment.popToRoot();
		}
	}
}
