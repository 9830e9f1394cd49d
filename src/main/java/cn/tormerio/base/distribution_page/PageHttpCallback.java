/*
 * Receives the outcome of the distribution home page request and updates the fragment. Both paths
 * first dismiss the loading dialog and end the list's load-more and refresh states so no spinner
 * stays up. On success the response is trimmed by subStringToString, parsed into
 * DistributionMainBean, stored on the fragment and drawn.
 */
package cn.tormerio.base.distribution_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.DistributionMainBean;

import com.alibaba.fastjson.JSON;

/**
 * HTTP请求事件监听
 */
final class PageHttpCallback implements HttpRequestListener{
	final DistriBution_PageFragment fragment;
	PageHttpCallback(DistriBution_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
		fragment.onCancelLoadingDialog();
		// 停止加载更多
		fragment.listView.stopLoadMore() ;
		// 停止刷新
		fragment.listView.stopRefresh() ;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl,
			String result) {
		fragment.onCancelLoadingDialog();
		// 停止加载更多
		fragment.listView.stopLoadMore() ;
		// 停止刷新
		fragment.listView.stopRefresh() ;
		
		if (!TextUtils.isEmpty(result)) {
			String json = AppHelper.subStringToString(result);

			// A parse failure is only printed and leaves the current UI on screen; an empty result
			// likewise changes nothing.
			try {
				// 数据解析
				fragment.mainData = JSON.parseObject(json,
						DistributionMainBean.class);
				if (fragment.mainData != null) {
					// 显示分销主页UI
					fragment.ShowUI(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
