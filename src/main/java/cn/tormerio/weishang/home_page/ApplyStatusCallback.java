/*
 * Dismisses the fragment's loading dialog when a status request completes, then parses the trimmed
 * response with fastjson and reads its status field.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class ApplyStatusCallback implements HttpRequestListener {
	
	final Mine_Apply_DistributeFragment fragment;
	
	ApplyStatusCallback(Mine_Apply_DistributeFragment frag) {
		fragment = frag;
	}
	
	@Override
	public final void httpRequestDidFinish(HttpRequest request, String responseUrl, String response) {
		// Dismissal comes first, so the dialog closes even if the parsing below throws.
		fragment.onCancelLoadingDialog();
		JSONObject object = JSON.parseObject(AppHelper.subStringToString(response));
		String status = object.getString("status");
		status.equals("1");
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String responseUrl) {
		
	}
}
