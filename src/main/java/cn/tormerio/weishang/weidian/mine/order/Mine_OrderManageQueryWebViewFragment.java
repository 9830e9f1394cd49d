/*
 * Shows a courier lookup page in a WebView. The page address comes from the "expressNumber"
 * argument, read in onCreateView. Each time the fragment resumes, it hides the right menu and
 * bottom tab bar, sets the title, and configures and loads the WebView, with page events handled
 * by OrderQueryWebViewClient.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.R;

public class Mine_OrderManageQueryWebViewFragment extends AppsNormalFragment implements LoadingCancelListener{

	/** rootView */
	private View rootView;
	/** activity */
	private Home_PageFragmentActivity activity;
	/** loadingDialog */
	private LoadingDialog loadingDialog;
	/** webView */
	private WebView webView;
	/** 物流单里 **/
	private String expressNumber;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		// The loading dialog is given this fragment as its cancel listener, so cancelling it calls
		// onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_news_webview, container, false);
		// The value under "expressNumber" is later passed straight to loadUrl, so it is treated as
		// a page address.
		expressNumber = this.getArguments().getString("expressNumber");
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		activity.getRightMeunView().setVisibility(View.GONE);
		setShowBottomTabbar(false);
		navigationFragment.setTitle("快递查询");
		if(loadingDialog != null){
			loadingDialog.show(ResourceUtils.getString(activity, R.string.MSAppPageFragment_Loading));
		}
		// The WebView is looked up, configured and loaded on every resume rather than once, so
		// each return to this page loads the address again.
		webView = (WebView) rootView.findViewById(R.id.fragment_webview_web_view);
		WebSettings settings = webView.getSettings();
		// Wide viewport with overview mode fits the page to the screen width, and the zoom
		// controls let the user enlarge it.
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSaveFormData(true);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setGeolocationEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setSupportMultipleWindows(true);
    
		// 設定WebViewClient
		webView.setWebViewClient(new OrderQueryWebViewClient(this));
		webView.loadUrl(expressNumber);
		// loadUrl returns before the page has finished loading, so the dialog is dismissed as soon
		// as loading begins.
		loadingDialog.dismiss();
	}

	@Override
	public void onDestroyView() {
		if(webView != null){
			// This drops the fragment's reference to the WebView when its view is torn down.
			webView = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	
	
}
