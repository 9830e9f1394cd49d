/*
 * A request listener that does nothing on success or failure. It stores a Home_PageFragment_3
 * reference but never reads it.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

final class EmptyHttpCallback3 implements HttpRequestListener {
	final Home_PageFragment_3 fragment;
	EmptyHttpCallback3(Home_PageFragment_3 fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void httpRequestDidFail(HttpRequest request, String errMessage) {}
	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url,
			String responseString) {
		
	}
}
