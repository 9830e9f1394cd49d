/*
 * Treats a failed and a finished request the same way. Each closes the loading dialog and
 * refreshes the order fragment, without reading the error or the reply.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

/** Refreshes the my order page when the request finishes */
final class RefreshRequestListener implements HttpRequestListener {

	Mine_MyOrderFragment fragment;
	RefreshRequestListener(Mine_MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		fragment.onCancelLoadingDialog();
		fragment.onRefresh();
	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest request, String appid,
			String result) {

		fragment.onCancelLoadingDialog();
		fragment.onRefresh();
	}
}
