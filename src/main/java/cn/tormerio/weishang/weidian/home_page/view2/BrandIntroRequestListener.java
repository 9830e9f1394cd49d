/*
 * Handles the brand-introduction HTTP reply. It takes the JSON "content" field, keeps a copy on
 * the fragment and renders it as HTML in the fragment's web view.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class BrandIntroRequestListener implements HttpRequestListener {
	final Home_BrandIntroductionFragment_2 fragment;

	BrandIntroRequestListener(Home_BrandIntroductionFragment_2 fragment) {
		this.fragment = fragment;
	}

	/**
	 * Failures are ignored, so the web view keeps whatever it showed before.
	 */
	@Override
	public final void httpRequestDidFail(HttpRequest req, String errorMsg) {

	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String inString,
			String outString) {
		if (!TextUtils.isEmpty(outString)) {
			JSONObject mOrderTemp = AppHelper.subStringToJSONObject(outString);
			// When the helper returns null, nothing is shown.
			if (mOrderTemp != null) {
				try {
					// Only a present, non-empty "content" replaces the current page.
					if (mOrderTemp.has("content")) {
						if (!TextUtils.isEmpty(mOrderTemp
								.getString("content"))) {
							fragment.content = mOrderTemp.getString("content");
							fragment.webView.loadDataWithBaseURL(null,
									fragment.content, "text/html", "UTF-8", null);
						}
					}
				} catch (JSONException e) {
					// Malformed JSON is logged, and the fragment's content stays unchanged.
					e.printStackTrace();
				}
			}
		}

	}
}
