/*
 * Handles the remove-collection reply by closing the loading dialog. On finish, whatever the reply
 * body says, it calls onResume to fetch the list again.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

final class RemoveCollectCallback implements HttpRequestListener {
	final Mine_MyCollectFragment fragment; 
	RemoveCollectCallback(Mine_MyCollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String baseURL) {
		fragment.onCancelLoadingDialog();
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String baseURL,
			String resultStr) {
		fragment.onCancelLoadingDialog();
		fragment.onResume();
	}
}
