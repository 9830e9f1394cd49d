/*
 * Shows an "about us" page: the server address from AppsDataInfo gives the endpoint, each view
 * creation posts a request to it, and the reply is parsed into a JSON object kept in aboutData.
 * Its "title" goes into a TextView and its "content" is rendered as HTML in a WebView. onResume
 * applies the same stored object again, so a view rebuilt after the first reply shows the earlier
 * data before the new request returns.
 */
package cn.tormerio.weishang.base.set;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import cn.tormerio.weishang.R;

/**
 * 关于我们界面
 * **/
public class AboutUsFragment extends AppsNormalFragment implements  HttpRequestListener ,LoadingCancelListener {
	
	private HttpRequest requester;//网络请求
	private Context activity;//上下文
	private String aboutUsUrl;//url地址
	private String baseUrl;//基本地址
	private LoadingDialog loadingDialog;//加载框
	private LoadingDialog pendingDialog;
	private WebView contentView;//网页视图内容
	private TextView titleView;//标题视图
	private JSONObject aboutData;//关于信息

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		requester = new HttpRequest(activity);//网络请求
		// The endpoint is the server value plus "/EPlus" plus the action path, so a server value S
		// gives S/EPlus/tab_getAboutus.action.
		baseUrl=AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
		aboutUsUrl = baseUrl + "/tab_getAboutus.action";//url地址
        pendingDialog=new LoadingDialog(activity, R.style.dialog,this);//提示对话框

	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.about_us, container,false);
		titleView=(TextView) view.findViewById(R.id.about_title);
		contentView=(WebView) view.findViewById(R.id.about_detail);
		if (requester == null) {
			requester = new HttpRequest(activity);
		}
		// The only parameter is the callback name, and the reply passes through
		// AppHelper.subStringToJSONObject before it is read.
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "appjsoncallback");
		// The request is posted on every view creation, so returning to this page fetches again.
		// The reply comes back through httpRequestDidFinish or httpRequestDidFail, with this
		// fragment as the listener.
		requester.post(AboutUsFragment.this, aboutUsUrl, params);
		return view;
	}


	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String content) throws JSONException {
		if (content == null) {
		} else {
			if (content != null) {
				// The parsed object is kept in a field so that onResume can fill the views again
				// without a request.
				aboutData = AppHelper.subStringToJSONObject(content);
				// Title and content are handled separately, so a reply that lacks one key still
				// updates the other view.
				if (aboutData != null && aboutData.has("title")&& aboutData.getString("title")!=null) {
					titleView.setText(aboutData.getString("title"));
				}
				if (aboutData != null && aboutData.has("content")&& aboutData.getString("content")!=null) {
					// The WebView settings are set before loading: UTF-8 text, JavaScript on, and
					// single-column layout so the HTML fits the screen width.
					contentView.getSettings().setDefaultTextEncodingName("UTF-8");
					contentView.getSettings().setJavaScriptEnabled(true);
					contentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					String content1 = aboutData.getString("content");
					// With a null base URL, the string is loaded as inline HTML with no page
					// origin of its own.
					contentView.loadDataWithBaseURL(null, content1, "text/html","UTF-8", null);
				}
			} 
			onCancelLoadingDialog();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		setTitle(activity.getResources().getString(R.string.set_member_aboutus));
		try {
			// On the first resume aboutData is still null and nothing is drawn; the data then
			// arrives through httpRequestDidFinish.
			if (aboutData != null && aboutData.has("title")&& aboutData.getString("title")!=null) {
				titleView.setText(aboutData.getString("title"));
			}
			if (aboutData != null && aboutData.has("content")&& aboutData.getString("content")!=null) {
				contentView.getSettings().setDefaultTextEncodingName("UTF-8");
				contentView.getSettings().setJavaScriptEnabled(true);
				contentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				String content = aboutData.getString("content");
				contentView.loadDataWithBaseURL(null, content, "text/html","UTF-8", null);
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}


	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}


}
