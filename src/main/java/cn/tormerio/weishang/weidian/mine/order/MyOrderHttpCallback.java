/*
 * Finishes the order list fragment's request. Success dismisses the loading dialog and updates the
 * list or empty view; a failure does nothing here.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

final class MyOrderHttpCallback implements HttpRequestListener
{
	final Mine_MyOrderFragment fragment;

	MyOrderHttpCallback(Mine_MyOrderFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String Message)
	{
		
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String result, String message)
	{
	    fragment.onCancelLoadingDialog();
		// The result string is not read; the fragment's empty-state method gets true on every
		// success.
		fragment.IsListViewEmpty(true);
	}
}
