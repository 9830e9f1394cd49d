/*
 * Shows a brand's introduction as HTML in a WebView, with a title set and the bottom tab bar
 * hidden. onCreate reads the server address and builds the loading dialog, and onCreateView
 * configures the WebView and its clients. onResume either renders the cached content string or,
 * while it is empty, posts to the about-us endpoint with a BrandIntroRequestListener bound to this
 * fragment. The fragment's own request callbacks only dismiss the loading dialog.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 品牌介绍页面
 * show a business（brand）'s information
 */
@SuppressLint("ValidFragment")
public class Home_BrandIntroductionFragment_2 extends AppsRootFragment
		implements HttpRequestListener, LoadingCancelListener {
	WebView webView;
	Home_PageFragmentActivity activity;
	LoadingDialog loadingDialog;
	String content = "";
	private HttpRequest httpRequest;
	private String serverUrl;

	/**
	 * The no-argument constructor lets the framework recreate the fragment; the other constructor,
	 * allowed by the ValidFragment suppression, passes the activity and tab index to the base
	 * class.
	 */
	public Home_BrandIntroductionFragment_2() {
	}

	public Home_BrandIntroductionFragment_2(AppsFragmentActivity activity,
			int tab_index) {
		super(activity, tab_index);
	}

	/*********************************************************** 网络请求回调 **********************************************************************************/
	/**
	 * 网络请求失败
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request,
			String url) {
		onCancelLoadingDialog();
	}

	/**
	 * 网络请求完成
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request,
			String url, String body) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		// Reassigns tab_index from the parent activity's current index, so it reflects the tab
		// that is showing when the fragment is created.
		tab_index = ((Home_PageLayoutHomeFragmentActivity) activity.getParent())
				.getCurrentIndex();
		// 获取HTTP请求地址
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		// Passes this fragment as the LoadingCancelListener, which ties the dialog to
		// onCreateView's owner rather than to the activity.
		loadingDialog = new LoadingDialog(activity, R.style.TransparentDialog,this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_brandintroduction,
				container, false);
		webView = (WebView) view.findViewById(R.id.brandintroductionweb);
		webView.setSelected(true);
		// 支持javascript
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		// This second call replaces the true set above, so pages cannot open windows by script on
		// their own.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setNeedInitialFocus(false);
		// 设置浏览器可以打开窗口
		webView.setWebChromeClient(new WebChromeClient());
		// 设置监听WebViewClient
		webView.setWebViewClient(new BrandWebViewClient(this));
		// Hides the host activity's right menu view whenever this page builds its view.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 显示標題欄，並且設置左右按鈕
		showNavigationBar(true);
		setShowBottomTabbar(false);// 不需要显示底部tab
		setTitle("品牌介绍");
		// content starts as an empty string, so the first resume always fetches; once content
		// holds HTML, later resumes render it without a request.
		if (TextUtils.isEmpty(content)) {
			if (httpRequest == null) {
				// The HttpRequest is created once and reused on later resumes.
				httpRequest = new HttpRequest(activity);
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("jsoncallback", "apps123callback");
			String url = new StringBuffer().append(serverUrl)
					.append("/EPlus/tab_getAboutus.action").toString();
			httpRequest.post(new BrandIntroRequestListener(this), url, map);
		} else {
			// With a null base URL, relative links inside content resolve against about:blank, and
			// the HTML is decoded as UTF-8.
			webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8",
					null);
		}

	}
}
