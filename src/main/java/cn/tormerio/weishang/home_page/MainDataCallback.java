/*
 * Loads the home page data: a non-empty reply is parsed with fastjson into the fragment's homeData
 * and the views are redrawn. The pull-to-refresh spinner and the loading dialog are stopped on
 * success, on an empty reply and on failure alike.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.nh.MainBean;

import com.alibaba.fastjson.JSON;

final class MainDataCallback implements HttpRequestListener {
	final Home_PageMainShowFragment_layout2 fragment;

	MainDataCallback(Home_PageMainShowFragment_layout2 frag) {
		fragment = frag;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String responseUrl, String response) {
		fragment.refreshLayout.setRefreshing(false);
		if (TextUtils.isEmpty(response)) {
			fragment.onCancelLoadingDialog();
		} else {
			String json = AppHelper.subStringToString(response);
			try {
				// If parsing throws, homeData keeps its previous value and updateViews is skipped,
				// but the dialog below still closes.
				fragment.homeData = JSON.parseObject(json, MainBean.class);
				fragment.updateViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
			fragment.onCancelLoadingDialog();
		}
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String responseUrl) {
		fragment.refreshLayout.setRefreshing(false);
		fragment.onCancelLoadingDialog();
	}
}
