/*
 * Handles a tap on a collected product by asking the server to check that product, with amount 1
 * and the member's branch info id, before any detail page opens. The fragment itself receives the
 * reply and uses selectedPosition to find the tapped product.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.Map;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final Mine_MyCollectFragment fragment;
	ItemClickListener(Mine_MyCollectFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		fragment.baseUrl = AppsDataInfo.getInstance(fragment.activity).getServer() + "/EPlus";
		fragment.checkProductUrl = fragment.baseUrl + "/appOrder_checkAppProduct.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("productIds", fragment.collects.get(position).getProductId());
		params.put("amounts", "1");
		params.put("branchInfoId", AppHelper.getWSBrandInfoId(fragment.activity));
		params.put("jsoncallback", "appjsoncallback");
		if (fragment.loadingDialog != null)
			fragment.loadingDialog.show(ResourceUtils.getString(fragment.activity, R.string.loading_loaddata));
		// Here the fragment is the listener. The list and remove requests use their own callback
		// classes instead.
		fragment.httpRequest.post(fragment, fragment.checkProductUrl, params);
		// Stored for httpRequestDidFinish, which reads collects at this index to build the detail
		// page or the error message.
		fragment.selectedPosition = position;
	}
}
