/*
 * Loads the supplier application-type description into a WebView. onCreate prepares the server
 * root and loading dialog. onCreateView posts type "1" to the shared description action while the
 * dialog shows. httpRequestDidFinish renders the returned "content" HTML and closes the dialog, as
 * does the failure callback.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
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

//供货商申请类型说明
@SuppressLint("ValidFragment")
public class MineStore_Shoper_type_desctributionFragment extends
		AppsNormalFragment implements HttpRequestListener,
		LoadingCancelListener {
	/** Activity **/
	private FragmentActivity activity;
	/**
	 * Displays the server HTML when the response contains a non-empty "content".
	 */
	private WebView webView;
	private TextView descText;

	/** 加载对话框 **/
	private LoadingDialog loadingDialog;
	/** 服务器根地址 **/
	private String serverUrl;
	/** 网络请求对象 **/
	private HttpRequest httpHelper;
	/** 网络请求地址 **/
	private String requestUrl;

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String json) {
		// With an empty response nothing is rendered and only the dialog is dismissed.
		if (TextUtils.isEmpty(json)) {
			onCancelLoadingDialog();
		} else {
			// This is a reference comparison, so it matches only when the callback returns the
			// same String instance given to post.
			if (url == requestUrl) {
				try {
					JSONObject jsonObject = AppHelper.subStringToJSONObject(json);
					if (jsonObject != null && jsonObject.has("content")
							&& !TextUtils.isEmpty(jsonObject.getString("content"))) {
						// The HTML is loaded as inline data with a blank base and no history URL.
						webView.loadDataWithBaseURL("about:blank", jsonObject.getString("content"), "text/html", "utf-8", null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The dialog is dismissed even if JSON parsing threw.
			onCancelLoadingDialog();
		}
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
		activity = getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.loading_dialog_style, this);
	    
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_store_typedescription, container, false);
		descText = (TextView)view.findViewById(R.id.tv);
		webView = (WebView)view.findViewById(R.id.webView);
		// The HTTP helper is created lazily and kept across view re-creation.
		if (httpHelper == null) {
			httpHelper = new HttpRequest(activity);
		}
		Map<String, String> data = new HashMap<String, String>();
		data.put("jsoncallback", "apps123callback");
		// Type "1" requests the supplier description, while the distributor screen sends "2".
		data.put("type", "1");
		requestUrl = new StringBuffer().append(serverUrl).append("/EPlus/member_getApplyTypeDescription.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.data_loading));
		}
		// requestUrl is assigned before posting, so the finish callback can match it.
		httpHelper.post(this, requestUrl, data);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("供货商申请类型说明");
		showNavigationBar(true);
	}

}
