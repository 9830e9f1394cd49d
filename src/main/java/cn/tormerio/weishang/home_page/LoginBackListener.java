/*
 * Callback that logs the root fragment's tab index, then pops one fragment if the top one is the
 * login screen or two if it is the member register screen. Any other top fragment is left in
 * place.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.ActivityCallBackListener;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.weishang.weidian.mine.central.Mine_LoginFagment;
import cn.tormerio.weishang.weidian.mine.central.Mine_MemberRegisterFragment;

final class LoginBackListener implements ActivityCallBackListener {
	final Home_PageFragmentActivity activity;

	LoginBackListener(Home_PageFragmentActivity act) {
		activity = act;
	}

	@Override
	public void CallBackListener() {
		AppLog.e("LoginFagment----" + activity.rootFragment.tab_index,
				"CallBack");
		if (activity.GetCurrentFragment() instanceof Mine_LoginFagment) {
			activity.rootFragment.pop();
		} else if (activity.GetCurrentFragment() instanceof Mine_MemberRegisterFragment) {
			activity.rootFragment.pop(2);
		}
	}
}
