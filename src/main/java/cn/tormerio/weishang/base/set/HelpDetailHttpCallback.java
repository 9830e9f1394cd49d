/*
 * Handles the help detail request for NewMemberHelpDetailFragment, dismissing the loading dialog
 * either way. A failure shows the no-network view. A non-empty response is parsed into the
 * fragment's detail before ShowUi redraws.
 */
package cn.tormerio.weishang.base.set;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.HelpDetailBean;

import com.alibaba.fastjson.JSON;

final class HelpDetailHttpCallback implements HttpRequestListener {
	final NewMemberHelpDetailFragment fragment;

	HelpDetailHttpCallback(NewMemberHelpDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public final void httpRequestDidFail(HttpRequest request, String url) {
		this.fragment.onCancelLoadingDialog();
		this.fragment.ShowUi(false);
	}

	public final void httpRequestDidFinish(HttpRequest request, String url,
			String response) {
		this.fragment.onCancelLoadingDialog();
		boolean empty = TextUtils.isEmpty(response);
		// An empty response leaves the views as they were.
		if (!empty) {
			String json = AppHelper.subStringToString(response);

			try {
				// On a parse failure, detail keeps its earlier value, so ShowUi(true) shows either
				// that detail or the empty-content view.
				this.fragment.detail = (HelpDetailBean) JSON.parseObject(json,
						HelpDetailBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			this.fragment.ShowUi(true);
		}
	}
}
