/*
 * HTTP listener for the main show fragment. It parses the response into a MainBean kept as
 * homeData and redraws the views. Every path stops the refresh spinner and closes the loading
 * dialog.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.nh.MainBean;

import com.alibaba.fastjson.JSON;

/**
 * Main bean response listener; refreshes the main page views
 * @see HttpRequestListener
 * @see MainBean
 */
final class MainBeanResponseListener implements HttpRequestListener {

	final Home_PageMainShowFragment fragment;
	
	MainBeanResponseListener(Home_PageMainShowFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void httpRequestDidFinish(final HttpRequest request, String url,
			final String response) {
		// Stopped before the empty check, so an empty body also ends the spinner.
		fragment.refreshLayout.setRefreshing(false);
		if (TextUtils.isEmpty(response)) {
			fragment.onCancelLoadingDialog();
		} else {
			String result = AppHelper.subStringToString(response);
			try {
				fragment.homeData = JSON
						.parseObject(result, MainBean.class);

				fragment.updateViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Placed after the catch, so the dialog closes even if parsing or updateViews fails.
			fragment.onCancelLoadingDialog();
		}
	}

	@Override
	public void httpRequestDidFail(final HttpRequest request, String errorMsg) {
		fragment.refreshLayout.setRefreshing(false);
		fragment.onCancelLoadingDialog();
	}
}
