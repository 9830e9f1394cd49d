/*
 * Shows the registration agreement. onCreate builds the agreement URL, and onCreateView posts a
 * request for it each time the view is created. httpRequestDidFinish then renders the HTML text
 * returned in the reply inside the WebView.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册协议
 */
public class Mine_MemberRegisterAgreeFragment extends AppsNormalFragment implements HttpRequestListener {

	private WebView agreementWebView;
	private HttpRequest httpRequest;
	private String baseUrl, agreementUrl;
	Home_PageFragmentActivity activity;

	/**
	 * Reads the reply's commonRefInstructions field and loads it as HTML with a null base URL. A
	 * null JSON object or a missing field throws, and the exception is only logged, leaving the
	 * WebView as it was.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void httpRequestDidFinish(HttpRequest sender, String api, String response) {
		// 成功
		if (response != null) {
			JSONObject jsonObject;
			try {
				jsonObject = AppHelper.subStringToJSONObject(response);
				String agreeMentString = jsonObject.getString("commonRefInstructions");
				// The settings are applied on every reply, before loading, and UTF-8 matches the
				// encoding passed to loadDataWithBaseURL.
				agreementWebView.getSettings().setDefaultTextEncodingName("UTF-8");
                // 支持javascript
                agreementWebView.getSettings().setJavaScriptEnabled(true);
                // 单列布局
                agreementWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                agreementWebView.loadDataWithBaseURL(null, agreeMentString, "text/html", "UTF-8", null);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Failures are ignored, so the page keeps whatever the WebView already shows.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest sender, String errorCode) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		httpRequest = new HttpRequest(activity);
		baseUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
		agreementUrl = baseUrl + "/member_getRegistrationAgreement.action";
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View registerAgreeView = inflater.inflate(R.layout.mine_register_agreement_fragment, container, false);
		agreementWebView = (WebView) registerAgreeView.findViewById(R.id.mine_register_agreement_webview);
		activity.getRightMeunView().setVisibility(View.GONE);
		// onCreate already made httpRequest; this guard only covers a cleared field.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "appjsoncallback");
		// The request is sent from onCreateView, so every recreation of the view, such as
		// returning to this fragment on the stack, fetches the agreement again.
		httpRequest.post(this, agreementUrl, map);
		return registerAgreeView;
		
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	};

	@Override
	public void onDestroyView() {
		setShowBottomTabbar(true);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// The bottom tab bar is hidden while this page is resumed and shown again in
		// onDestroyView.
		setShowBottomTabbar(false);
		super.onResume();
	}
}
