/*
 * Handles the customer-service list response for Home_PageFragment_3. The body is trimmed with
 * AppHelper, parsed as a JSON array of service beans, stored on the fragment and given to the
 * popup adapter, and the outcome sets the popup and top-right button state. The loading dialog is
 * hidden on failure and on every finished path.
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
final class ContactServiceCallback3 implements HttpRequestListener {
	final Home_PageFragment_3 fragment;
	ContactServiceCallback3(Home_PageFragment_3 fragment) {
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
						fragment.topRightButton.setVisibility(View.VISIBLE);
						// The popup is created once on the first non-empty response and then
						// reused, so later responses only replace its data.
						if (fragment.popupWindow == null) {
							fragment.popupWindow = fragment.showPop();
						}
						fragment.popupAdapter.setDatas(fragment.contactServices);

						// An open popup is closed by a new response. Otherwise it opens at the
						// bottom of listView only when needReload is true, hiding the top-right
						// button while shown.
						if (fragment.popupWindow.isShowing()) {
							fragment.popupWindow.dismiss();
						} else if (fragment.needReload) {
							fragment.topRightButton.setVisibility(View.GONE);

							fragment.popupWindow.showAtLocation(fragment.listView,
									Gravity.BOTTOM, 0, 0);
						}
					} else {
						fragment.topRightButton.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					// Parse or view errors are only printed, and the button keeps its current
					// visibility.
					e.printStackTrace();
				}
			}
		}
		// This is reached for empty bodies and caught exceptions as well.
		fragment.onCancelLoadingDialog();
	}
}
