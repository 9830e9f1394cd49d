/*
 * Handles the customer-service list response for Home_PageFragment_2. The body is trimmed with
 * AppHelper, parsed as a JSON array of service beans, stored on the fragment and fed to the popup
 * adapter, and the result decides the popup and refresh button state. The loading dialog is hidden
 * on failure and on every finished path.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.ws.WHomeContactServiceBean;

import com.alibaba.fastjson.JSON;

// 联系客服的请求回调
final class ContactServiceCallback implements HttpRequestListener {
	final Home_PageFragment_2 fragment;
	ContactServiceCallback(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void httpRequestDidFail(HttpRequest request, String errMessage) {
		fragment.onCancelLoadingDialog();
	}
	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url,
			String responseString) {
		if (!TextUtils.isEmpty(responseString)) {
			String returnString = AppHelper.subStringToString(responseString);
			if (!TextUtils.isEmpty(returnString)) {
				try {
					fragment.contactServices = JSON.parseArray(returnString,
							WHomeContactServiceBean.class);
					// 客服按钮
					if (fragment.contactServices != null
							&& fragment.contactServices.size() > 0) {
						fragment.refreshButton.setVisibility(View.VISIBLE);
						// The popup is built once on the first non-empty response and reused
						// afterwards, so later responses only swap its data.
						if (fragment.categoryPopup == null) {
							fragment.categoryPopup = fragment.showPop();
						}
						fragment.popupAdapter.setDatas(fragment.contactServices);

						// A response that arrives while the popup is open closes it. Otherwise the
						// popup opens at the bottom of expandableList only when dataLoaded is
						// true, and the refresh button is hidden while it shows.
						if (fragment.categoryPopup.isShowing()) {
							fragment.categoryPopup.dismiss();
						} else if (fragment.dataLoaded) {
							fragment.refreshButton.setVisibility(View.GONE);

							fragment.categoryPopup.showAtLocation(fragment.expandableList,
									Gravity.BOTTOM, 0, 0);
						}
					} else {
						fragment.refreshButton.setVisibility(View.GONE);
					}
				} catch(Exception e) {
					// Parse or view errors are only printed, and the button keeps whatever
					// visibility it had.
					e.printStackTrace();
				}
			}
		}
		// This is reached for empty bodies and caught exceptions too.
		fragment.onCancelLoadingDialog();
	}
}
