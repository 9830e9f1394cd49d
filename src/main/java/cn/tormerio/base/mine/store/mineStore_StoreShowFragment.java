/*
 * Shows a preview of the current branch store in a WebView. onCreate captures the activity, the
 * server address and a loading dialog. onCreateView configures the WebView and installs its chrome
 * and page clients. onActivityCreated either loads a preview URL already held or posts the branch
 * ID to the server's preview action, and httpRequestDidFinish loads the returned preViewUrl.
 * onResume hides the bottom tab bar, and onDestroyView shows it again.
 */
package cn.tormerio.base.mine.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class mineStore_StoreShowFragment extends AppsNormalFragment implements
		HttpRequestListener, LoadingCancelListener {
	/**
	 * 服务器地址
	 */
	private String serverUrl;
	
	/**
	 * Created on the first server request and reused afterwards.
	 */
	private HttpRequest httpRequest;
	
	/**
	 * Set in onActivityCreated. A finished request is treated as the store-info reply only when
	 * its URL is this value.
	 */
	private String requestUrl;
	
	/**
	 * 加载图标
	 */
	LoadingDialog loadingDialog;
	
	/**
	 * Waiting file-chooser callback. onActivityResult answers it once for request code 1 and then
	 * clears it.
	 */
	ValueCallback<Uri> fileCallback;
	
	/**
	 * Captured in onCreate and used for the HTTP client, resources and the loading dialog.
	 */
	FragmentActivity activity;
	
	private WebView webView;
	
	/**
	 * Empty until the server returns a preview URL. Once set, onActivityCreated loads it directly
	 * instead of asking the server again.
	 */
	private String previewUrl = "";

	/**
	 * A failed request only closes the loading dialog; the WebView keeps whatever it already
	 * showed.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String result) {
		// An empty reply ends the request the same way a failure does.
		if (TextUtils.isEmpty(result)) {
			onCancelLoadingDialog();
			return;
		}
		if (url == requestUrl) { // 店铺信息
			try {
				JSONObject object = AppHelper.subStringToJSONObject(result);
				// The preview URL is taken only when the parsed object has a non-empty preViewUrl.
				// Parse errors are printed and otherwise skipped.
				if (object != null && object.has("preViewUrl")
						&& !TextUtils.isEmpty(object.getString("preViewUrl"))) {
					previewUrl = object.getString("preViewUrl");
					webView.loadUrl(previewUrl);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The dialog is closed whether or not a URL was found.
		onCancelLoadingDialog();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A preview URL already fetched is reused, so coming back to this fragment skips the
		// server call.
		if (!TextUtils.isEmpty(previewUrl)) {
			webView.loadUrl(previewUrl);
		} else {
			if (httpRequest == null) {
				httpRequest = new HttpRequest(activity);
			}
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("jsoncallback", "apps123callback");
			parameters.put("branchInfoId",
					AppHelper.getBrandInfoId(activity));
			// The request URL is the server address with the preview action path appended.
			requestUrl = new StringBuffer().append(serverUrl)
					.append("/EPlus/branch_prviewBranchTemplate.action")
					.toString();
			// The dialog is shown before posting, so that the finish and failure handlers have
			// something to dismiss.
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity,
						R.string.Apps123_DataLoading));
			}
			httpRequest.post(this, requestUrl, parameters);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 1 with a waiting callback is answered. A cancelled pick or a missing
		// intent delivers null, and clearing the callback makes sure it is answered only once.
		if (requestCode == 1 && fileCallback != null) {
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
	        fileCallback.onReceiveValue(result);
	        fileCallback = null;
		}
	}

	/**
	 * This is both the loading-dialog cancel hook and the shared cleanup after each request. It
	 * dismisses the dialog only when one exists.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		// The dialog is given this fragment as its cancel listener, so cancelling it calls
		// onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(activity,
				R.style.apps123_loading_cancel, this);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_store_show, container, false);
		webView = (WebView) view.findViewById(R.id.store_webView);
		webView.setSelected(true);
		WebSettings webSettings = webView.getSettings();
		// JavaScript and DOM storage are enabled for the preview page and file access is allowed,
		// but scripts cannot open windows on their own.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setNeedInitialFocus(false);
		// The chrome client gets this fragment, whose fileCallback is answered in
		// onActivityResult. The page client gets it too, to drive loadingDialog.
		webView.setWebChromeClient(new FileChooserChromeClient(this));
		webView.setWebViewClient(new StoreShowWebViewClient(this));
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the bottom tab bar that onResume hid.
		setShowBottomTabbar(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("预览店铺");
		showNavigationBar(true);
		// The bottom tab bar stays hidden while the preview is on screen.
		setShowBottomTabbar(false);
	}

}
