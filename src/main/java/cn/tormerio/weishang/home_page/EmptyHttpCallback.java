/*
 * Request listener whose finish and fail callbacks both do nothing, for calls whose reply is not
 * needed; the fragment reference is only stored.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

final class EmptyHttpCallback implements HttpRequestListener {

	final Home_PageFragment fragment;

	EmptyHttpCallback(Home_PageFragment frag) {
		fragment = frag;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String responseUrl,
			String response) {
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String responseUrl) {
	}

}
