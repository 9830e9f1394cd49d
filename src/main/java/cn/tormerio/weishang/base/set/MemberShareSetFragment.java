/*
 * Edits the share text of the member's brand or store. When the view is created, it posts a query
 * keyed by the member id and fills the edit box with the share content that comes back. Submitting
 * checks for non-blank text and then posts it together with the branch id from the arguments. On a
 * successful reply, the text is saved locally, the box is cleared, the counter is reset and the
 * screen pops. Both replies come through httpRequestDidFinish, which routes by URL and closes the
 * loading dialog first.
 */
package cn.tormerio.weishang.base.set;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BrandInfoBean;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import cn.tormerio.weishang.R;

/**会员分享界面**/
public class MemberShareSetFragment extends AppsRootFragment implements
		View.OnClickListener,HttpRequestListener ,LoadingCancelListener {


	private TextView shareButton;//分享按钮
	private TextView hintView;//分享提示
	EditText contentEdit;//内容编辑框
	TextView countView;//统计输入框人数
	private String branchInfoId;//品牌或者门店id
	private String queryUrl;//请求网络地址
	private HttpRequest requester;//数据请求
	private Context context;//上下文
	private String serverBase;//服务接口域名
	private String shareUrl;//分享的url地址
	private LoadingDialog loadingDialog;//加载对话框
	private BrandInfoBean brandInfo;//品牌信息
	private String memberId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle bundle = getArguments();
		// The arguments must be present: a null bundle makes this line throw. The "id" comes from
		// MemberSetFragment.
		branchInfoId = (String) bundle.get("id");
		requester = new HttpRequest(context);
		serverBase=AppsDataInfo.getInstance(context).getServer() + "/EPlus";
		shareUrl = serverBase + "/branch_editBranchInfo.action";
		// The member id from the "loginFile" config is the only key for the initial query; its
		// default is null.
		memberId= (String) ConfigUtils.readConfig(context, "loginFile", "memberId", null, 5);//会员编号
		loadingDialog=new LoadingDialog(context, R.style.dialog,this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.set_member_input_share, container,false);
		countView = (TextView) view.findViewById(R.id.set_share_content_count);
		contentEdit = (EditText) view.findViewById(R.id.set_share_content_text);
		shareButton=(TextView) view.findViewById(R.id.set_share);
		hintView = (TextView) view.findViewById(R.id.set_share_content_hint);
		shareButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(new ShareTextWatcher(this));
		if (requester == null) {
			requester = new HttpRequest(context);
		}
		// The query runs on every view creation, so returning to the screen reloads the stored
		// share text over whatever was typed before.
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", memberId);
		StringBuffer url = new StringBuffer();
		url.append(serverBase).append("/branch_getBranchInfoByMember.action");
		queryUrl = url.toString();
		if(loadingDialog!=null){
			loadingDialog.show(ResourceUtils.getString(context, R.string.loading_tips));
		}
		requester.post(MemberShareSetFragment.this, queryUrl, params);
		return view;
	}
	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click, before validation, so it also closes when the
		// toast for empty input appears.
		ResourceUtils.hideKeyboard(getActivity(), contentEdit.getWindowToken());
		// Whitespace-only input is rejected by the trimmed check, but the text that is sent is not
		// trimmed.
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			Toast.makeText(context,context.getResources().getString(R.string.set_share_editcontent_null),
					Toast.LENGTH_SHORT).show();
		} else {
			if (requester == null) {
				requester = new HttpRequest(context);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("branchInfoId", branchInfoId);
			params.put("shareContent", contentEdit.getText().toString());
			params.put("jsoncallback", "appjsoncallback");
			if(loadingDialog!=null){
				loadingDialog.show(ResourceUtils.getString(context, R.string.loading_tips_submit));
			}
			requester.post(MemberShareSetFragment.this, shareUrl, params);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		setTitle(context.getResources().getString(R.string.set_member_share));
	}
	@Override
	public void onDestroyView() {
		ResourceUtils.hideKeyboard(context, contentEdit.getWindowToken());
		super.onDestroyView();
	}
	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		Toast.makeText(context, context.getResources().getString(R.string.set_share_share_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String content) throws JSONException {
		// The dialog is closed before routing, so it closes for both the query reply and the
		// submit reply, even when content is empty.
		onCancelLoadingDialog();
		if (url == shareUrl) {
			if (TextUtils.isEmpty(content)) {
			} else {
				// If unwrapping fails, content stays as the raw reply; new JSONObject may then
				// throw a JSONException, which this method passes on.
				try {
					// 创建JsonObject对象
					content = AppHelper.subStringToString(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				JSONObject object = new JSONObject(content);
				// The success test requires the string "1": a numeric 1 parses as an Integer and
				// equals("1") is false, so it counts as a failure.
				boolean  isSuccess=(object.has("isSuccess")&&object.get("isSuccess").equals("1"))?true:false;
				if(isSuccess){
					//保存编辑框文本到本地文件
					ConfigUtils.saveConfig(context, "loginFile","share", contentEdit.getText().toString(), 5,true);
					contentEdit.setText("");//清除编辑框信息
					Toast.makeText(context,context.getResources().getString(R.string.set_share_share_success), Toast.LENGTH_SHORT).show();
					//显示输入分享计划的个数
					countView.setText(ResourceUtils.getWordCount(contentEdit.getText().toString())+"/140");
					navigationFragment.pop();
				}else{
					Toast.makeText(context,context.getResources().getString(R.string.set_share_share_fail), Toast.LENGTH_SHORT).show();
				}
			}
		}else if(url == queryUrl){
			if (!TextUtils.isEmpty(content)) {
				content =AppHelper.subStringToString(content);
				try {
					// A parse error or a null brandInfo is caught and logged, and the edit box
					// keeps its current text.
					brandInfo = JSON.parseObject(content,BrandInfoBean.class);
					contentEdit.setText(brandInfo.getShareContent());
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		}	
	}
	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}
}
