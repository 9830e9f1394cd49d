/*
 * Callback for the update-check UI that only writes an info log when the check completes; the
 * stored activity is not read here.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.AppLog;

import com.baidu.autoupdatesdk.UICheckUpdateCallback;

/**
 * App update callback
 * @see UICheckUpdateCallback
 */
final class AppUpdateCallback implements UICheckUpdateCallback {

	final Home_PageLayoutHomeFragmentActivity activity;
	
	AppUpdateCallback(Home_PageLayoutHomeFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckComplete() {
		AppLog.i("BDAutoUpdateSDK", "检测app升级完毕");
	}
}
