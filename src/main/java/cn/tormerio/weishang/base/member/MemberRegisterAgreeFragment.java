/*
 * Fetches the registration agreement from the server and shows it as HTML in a WebView. onCreate
 * builds the request URL. onCreateView inflates the layout, hides the activity's right menu and
 * posts the request. httpRequestDidFinish then loads the returned regInstructions text into the
 * WebView, which onCreateView assigned before posting. Because the request is sent from
 * onCreateView, every recreation of the view fetches the agreement again.
 */
package cn.tormerio.weishang.base.member;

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

public class MemberRegisterAgreeFragment extends AppsNormalFragment implements HttpRequestListener {
	
	// The parent activity
	Home_PageFragmentActivity activity;
	
	private WebView webView;
		
	//webservice接口地址
	private String baseUrl;
	private String agreementUrl;
	
	//HTTP请求
	private HttpRequest httpRequest;
	
	//获取注册协议内容
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestName,
			String result) {
		// A null result leaves the WebView blank; a missing regInstructions key or an unparsable
		// body is caught and only printed.
		if(result!=null){
			try {
				JSONObject jsonObject=AppHelper.subStringToJSONObject(result);
				String content = jsonObject.getString("regInstructions");
				webView.getSettings().setDefaultTextEncodingName("UTF-8");
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				// The agreement text is treated as HTML in UTF-8, and JavaScript was enabled
				// above, so scripts inside that text run.
				webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String requestName) {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// This cast requires the host to be a Home_PageFragmentActivity; onCreateView relies on it
		// for getRightMeunView.
		activity = (Home_PageFragmentActivity) getActivity();
		httpRequest = new HttpRequest(activity);
		baseUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
		agreementUrl = baseUrl + "/member_getRegistrationAgreement.action";
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.member_agreement, container, false);
		webView = (WebView)view.findViewById(R.id.agreement_WebView);
		//右菜单
		activity.getRightMeunView().setVisibility(View.GONE);
		
		// This guards the post against a null httpRequest, although onCreate normally creates it
		// first.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		
		Map<String, String> httpParams = new HashMap<String, String>();
		httpParams.put("jsoncallback", "appjsoncallback");
		httpRequest.post(MemberRegisterAgreeFragment.this, agreementUrl, httpParams);
		
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

}
