/*
 * Listens for broadcasts and, when the action is exactly "DistriBution_PageFragment", asks the
 * distribution home page fragment to refresh; any other action is ignored.
 */
package cn.tormerio.base.distribution_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 分销主页广播接收器
 */
final class PageFragmentReceiver extends BroadcastReceiver {
	final DistriBution_PageFragment fragment;

	PageFragmentReceiver(DistriBution_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("DistriBution_PageFragment")) {
			// 重新加载Fragment
			DistriBution_PageFragment.requestRefresh(fragment);
		}
	}
}
