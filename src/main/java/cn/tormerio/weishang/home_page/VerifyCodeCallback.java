/*
 * Handles the reply to submitting a distributor application with an SMS code. On code "1" it saves
 * memberId, shows a success toast, sends a local broadcast, sends a LOGIN command broadcast
 * carrying the member id and password, then returns the navigation fragment to its root. Any other
 * reply shows an error toast.
 */
package cn.tormerio.weishang.home_page;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.push.config.AppConfig;

final class VerifyCodeCallback implements HttpRequestListener {
	
	final Mine_Apply_DistributeFragment fragment;

	VerifyCodeCallback(Mine_Apply_DistributeFragment frag) {
		fragment = frag;
	}
	
	@Override
	public final void httpRequestDidFinish(HttpRequest request, String responseUrl, String response) {
		fragment.onCancelLoadingDialog();
		JSONObject jsonDataObject = JSON.parseObject(AppHelper.subStringToString(response));
		
		// Calling equals on the literal also covers a missing code, which falls through to the
		// error toast.
		if (jsonDataObject != null && "1".equals(jsonDataObject.getString("code"))) {
			String memberId = jsonDataObject.getString("memberId");
			ConfigUtils.saveConfig(fragment.activity, "loginFile","memberId", memberId,5, true);

			Toast.makeText(fragment.activity, "申请成功",Toast.LENGTH_SHORT).show();
			LocalBroadcastManager.getInstance(fragment.activity).sendBroadcast(new Intent("Home_PageLayoutHomeFragmentActivity"));
			
			/**
			 * 分销申请成功后发送登录广播
			 */
			String password = jsonDataObject.getString("pwd");
			String kickAction = AppConfig.getInstance().getValue("kickAction", null);
			String appId = AppConfig.getInstance().getValue("appID", null);
			// The action is kickAction and appID joined by an underscore; for example "K" and "A"
			// give "K_A".
			String action = kickAction + "_" + appId;
			Intent intent = new Intent(action);
			intent.putExtra("command", "LOGIN");
			intent.putExtra("xmppID", memberId);
			intent.putExtra("xmppPasswd", password);
			// setPackage limits delivery to receivers in this app.
			intent.setPackage(fragment.activity.getPackageName());
			fragment.activity.sendBroadcast(intent);
			
			fragment.navigationFragment.firstInto = true;
			fragment.navigationFragment.popToRoot();
		} else {
			Toast.makeText(fragment.activity, "验证码不正确！",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String responseUrl) {
		
	}
}
