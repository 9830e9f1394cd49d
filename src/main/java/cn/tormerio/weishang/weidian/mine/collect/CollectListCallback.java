/*
 * Handles the reply to the collection-list request that the fragment's onResume posts. It closes
 * the loading dialog, parses the reply into the fragment's collects list, gives that list to the
 * adapter, and switches between the list and the empty view.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import android.view.View;
import android.widget.ListView;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.ws.MyCollectInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

final class CollectListCallback implements HttpRequestListener{
	final Mine_MyCollectFragment fragment;
	CollectListCallback(Mine_MyCollectFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void httpRequestDidFail(HttpRequest request, String baseURL) {
		fragment.onCancelLoadingDialog();
	}
	@Override
	public final void httpRequestDidFinish(HttpRequest request, String baseURL, String resultStr) {
		fragment.onCancelLoadingDialog();
		String json = AppHelper.subStringToString(resultStr);
		// This replaces the fragment's list. The click and delete handlers index this same list by
		// row position, so it must stay the list the adapter shows.
		fragment.collects = (ArrayList<MyCollectInfo>)JSON.parseArray(json, MyCollectInfo.class);
		if (fragment.collects != null && fragment.collects.size() > 0) {
			fragment.adapter.setData(fragment.collects);
			fragment.listView.setVisibility(ListView.VISIBLE);
			fragment.emptyView.setVisibility(View.GONE);
		} else {
			// A null or empty result hides the list and shows the empty view, and the adapter
			// keeps whatever it showed before.
			fragment.listView.setVisibility(ListView.GONE);
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
