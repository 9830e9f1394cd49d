/*
 * Shows one help article. onCreate reads the article id from the arguments and builds the detail
 * URL. onResume posts the request unless a detail is already held. HelpDetailHttpCallback stores
 * the parsed detail and calls ShowUi, which shows the title and HTML content in a WebView or an
 * empty view.
 */
package cn.tormerio.weishang.base.set;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.HelpDetailBean;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 帮助页面详细信息
 * 
 */
public class NewMemberHelpDetailFragment extends AppsNormalFragment implements LoadingCancelListener {
	private Context context; 
	/**帮助详细*/
	HelpDetailBean detail; 
	private String url;
	private String serverUrl;
	/**
	 * Article id taken from the arguments under the key id and sent to the server as
	 * photoInfoTabId.
	 */
	private String photoInfoTabId;
	/**
	 * Created on the first resume that needs a request, then reused.
	 */
	private HttpRequest httpHelper;
	private LoadingDialog progressDialog;
	
	/**WebView对象*/
	private WebView webView;   
	/**标题*/
	private TextView titleView;				
	/**暂无数据提示*/
	private AppsEmptyView emptyView;
	/**内容布局*/
	private LinearLayout contentLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();		
		context = this.getActivity();
		// This fragment is passed as the dialog's LoadingCancelListener.
		progressDialog = new LoadingDialog(context, R.style.customerDialog, this);
		//获取应用信息
		AppsDataInfo appInfo = AppsDataInfo.getInstance(context);
		serverUrl = appInfo.getServer();
		url = serverUrl + "/EPlus/tab_getPhotoInfoTab.action";
		// The fragment must be created with arguments holding id; with no arguments, getArguments
		// returns null and this line throws.
		photoInfoTabId = (String) this.getArguments().get("id");  //获取帮助ID
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.help_detail_view, container, false);
		
		titleView = (TextView) view.findViewById(R.id.about_title);  //标题
		webView = (WebView)view.findViewById(R.id.help_detail_tab);
		// Kept hidden until a detail arrives, so no blank page is shown while loading.
		webView.setVisibility(View.GONE);
		emptyView = (AppsEmptyView) view.findViewById(R.id.help_menu_empty);  //空View
		contentLayout = (LinearLayout) view.findViewById(R.id.help_detail_layout);	 //内容布局	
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
		// A detail kept from an earlier visit is redrawn without a new request; otherwise every
		// resume posts again until one succeeds.
		if (detail != null) {
			ShowUi(true);
		}else {
			if(httpHelper==null){
				httpHelper=new HttpRequest(context);
			}
			Map<String,String> map=new HashMap<String, String>();
			map.put("jsoncallback", "appjsoncallback");
			map.put("photoInfoTabId", photoInfoTabId);
			// The dialog is shown before posting and dismissed by HelpDetailHttpCallback on either
			// outcome.
			if(progressDialog!=null){progressDialog.show(ResourceUtils.getString(context, R.string.loading));};
			httpHelper.post( new HelpDetailHttpCallback(this), url, map);
		};
	}

	/**
	 * 显示页面（如显示内容或暂无数据）
	 * @param isListEmpty
	 */
	public void ShowUi(boolean isListEmpty) {
		// A held detail always wins over the flag. The flag only chooses between the empty-content
		// view (true) and the no-network view (false) when detail is null.
		if (detail!= null) { // 信息不为空
			webView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);			
			titleView.setText(detail.getTitle());
			// 显示webview
			webView.loadDataWithBaseURL("", detail.getContent(), "text/html", "UTF-8", "");
		} else {
			emptyView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			if (isListEmpty) {
				emptyView.setEmptyContentShow();
			} else {
				emptyView.setNotNetShow();
			} 
		}
	}

	@Override
	public void onCancelLoadingDialog() { 
		// Called by HelpDetailHttpCallback on success and failure, and by the dialog as its cancel
		// listener.
		if(progressDialog!=null){progressDialog.dismiss();};
	}

}
