/*
 * Listens for the broadcast whose action is "DistriBution_SearChByTypeFragment" and sets the
 * search fragment's skipReload flag; the flag is not cleared here.
 */
package cn.tormerio.base.distribution_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 分类搜索页广播接收器
 */
final class SearchTypeReceiver extends BroadcastReceiver {
	final DistriBution_SearChByTypeFragment fragment;

	SearchTypeReceiver(DistriBution_SearChByTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("DistriBution_SearChByTypeFragment")) {
			fragment.skipReload = true;
		}
	}
}
