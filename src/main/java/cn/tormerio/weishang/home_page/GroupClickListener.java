/*
 * HTTP listener for the layout1 home fragment. It parses the response into a MainBean stored as
 * the fragment's homeData and redraws its views. Every outcome stops the pull-to-refresh spinner
 * and closes the loading dialog.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.nh.MainBean;

import com.alibaba.fastjson.JSON;

/**
 * Loads the main page data and refreshes the branch view
 * @see MainBean
 * @see HttpRequestListener
 */
final class GroupClickListener implements HttpRequestListener {

	final Home_PageMainShowFragment_layout1 fragmentLayout;
	
	GroupClickListener(Home_PageMainShowFragment_layout1 fragmentLayout) {
		this.fragmentLayout = fragmentLayout;
	}
	
	@Override
	public void httpRequestDidFinish(final HttpRequest request, String url,
			final String response) {
		// The spinner is stopped before the body is checked, so it also ends on empty responses.
		fragmentLayout.refreshLayout.setRefreshing(false);
		if (TextUtils.isEmpty(response)) {
			fragmentLayout.onCancelLoadingDialog();
		} else {
			String result = AppHelper.subStringToString(response);
			try {
				fragmentLayout.homeData = JSON
						.parseObject(result, MainBean.class);

				fragmentLayout.updateViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the try block, so the dialog closes even when parsing or updateViews
			// throws.
			fragmentLayout.onCancelLoadingDialog();
		}
	}

	@Override
	public void httpRequestDidFail(final HttpRequest request, String errorMsg) {
		fragmentLayout.refreshLayout.setRefreshing(false);
		fragmentLayout.onCancelLoadingDialog();
	}
}
