/*
 * Acts as the member settings menu: each row's click either pushes a sub-screen (share plan, help,
 * feedback, about us), opens a logout confirmation dialog, or checks the server for an app update.
 * The update check posts to the update endpoint and remembers that URL in a field, then
 * httpRequestDidFinish parses the reply into an UpBean and compares its version with the installed
 * version name. The brand or store id given to this fragment is passed on to the share screen.
 */
package cn.tormerio.weishang.base.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.UpBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import cn.tormerio.weishang.R;

public class MemberSetFragment extends AppsNormalFragment implements   View.OnClickListener ,HttpRequestListener ,LoadingCancelListener  {
	private  String serverUrl;//主网络 地址
	private  String updateUrl;//升级网络地址
	private  String branchId;//品牌或者门店id
	private TextView logoutView;//退出
	private TextView updateView;//更新
	private HttpRequest requester;//网络请求
	private TextView shareSetView;//分享计划
	private TextView helpView;//帮助中心
	private TextView aboutUsView;//关于我们
	private LoadingDialog loadingDialog;//加载框
	UpBean versionInfo;//版本描述信息
	private TextView feedbackView;//反馈意见
	Home_PageFragmentActivity homeActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must be a Home_PageFragmentActivity, or this cast throws; onResume
		// also depends on its right menu view.
		homeActivity = (Home_PageFragmentActivity) getActivity();
		// If there are no arguments, or no "id", the exception is caught and branchId stays null,
		// and null is passed on to the share screen.
		try {
			branchId = (String) getArguments().get("id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This holds the bare server address; "/EPlus" is added only when the update URL is built.
		serverUrl=AppsDataInfo.getInstance(homeActivity).getServer();//获取主运行网络地址
		loadingDialog=new LoadingDialog(homeActivity, R.style.dialog,this);//对应的加载对话框
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.set_member_set, container,false);
		logoutView = (TextView) view.findViewById(R.id.set_member_logout);
		updateView=(TextView) view.findViewById(R.id.set_member_update);
		shareSetView= (TextView) view.findViewById(R.id.set_member_share);
		helpView= (TextView) view.findViewById(R.id.set_member_help);
		aboutUsView= (TextView) view.findViewById(R.id.set_member_aboutus);
		updateView.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		shareSetView.setOnClickListener(this);
		helpView.setOnClickListener(this);
		aboutUsView.setOnClickListener(this);
		feedbackView= (TextView) view.findViewById(R.id.set_member_feedback);
		feedbackView.setOnClickListener(this);
		return view;
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_member_share:
			MemberShareSetFragment share = new MemberShareSetFragment();
			Bundle bundle = new Bundle();
			// MemberShareSetFragment reads this "id" value in its onCreate.
			bundle.putSerializable("id", branchId);
			share.setArguments(bundle);
			navigationFragment.pushNext(share, true);
			break;
		case R.id.set_member_logout:
			final ButtonsDialog myDialog = new ButtonsDialog(homeActivity, 2);
			myDialog.show();
			myDialog.setDialogMessage(R.string.left_menu_logout_reminder);
			myDialog.setDialogLeftButText(R.string.left_menu_logout);
			myDialog.setDialogRightButText(R.string.cancel);
			// The left button performs logout and the right one cancels; both actions are handled
			// by LogoutDialogListener, which gets the dialog so it can close it.
			myDialog.setDialogBtClickinterfaceListen(new LogoutDialogListener(this,myDialog));
			break;
		case R.id.set_member_update:
			if (requester == null) {
				requester = new HttpRequest(homeActivity);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			StringBuffer url = new StringBuffer();

			url.append(serverUrl);

			url.append("/EPlus/tab_onlineUpdate.action");
			// The URL is kept in a field so that httpRequestDidFinish can tell this reply from
			// others.
			updateUrl = url.toString();
			
			if(loadingDialog!=null){
				loadingDialog.show(ResourceUtils.getString(homeActivity, R.string.loading_tips));
			}
			requester.post(MemberSetFragment.this, updateUrl, params);
			break;
		case R.id.set_member_help:
			NewMemberHelpFragment mNewMemberHelpFragment = new NewMemberHelpFragment();
			navigationFragment.pushNext(mNewMemberHelpFragment, true);
			break;
		case R.id.set_member_feedback:
			FeedbackFragment feedback = new FeedbackFragment();
			navigationFragment.pushNext(feedback, true);
			break;
		case R.id.set_member_aboutus:
			AboutUsFragment mAboutUsFragment = new AboutUsFragment();
			navigationFragment.pushNext(mAboutUsFragment, true);
			break;
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();

	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String content) {
		if (TextUtils.isEmpty(content)) {
			
		} else {
			if (url == updateUrl) {
				try {
					// 创建JsonObject对象
					JSONObject object = AppHelper.subStringToJSONObject(content);
					// The extracted JSON is converted back to a string and mapped onto UpBean with
					// fastjson.
					versionInfo = JSON.parseObject(object.toString(), UpBean.class);
					// The compare trims the server version and ignores case: a server value of
					// "2.1.0 " against an installed "2.1.0" counts as equal and gives "no update".
					// Any different string, not only a higher one, brings up the upgrade prompt.
					if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getVersion())
							&& !versionInfo.getVersion().trim().equalsIgnoreCase(AppHelper.getVersionName(homeActivity))) {
						AppHelper.showDialogSure(homeActivity, "有新版本！立即升级？",new AppDownloadListener(MemberSetFragment.this));
					} else {
						Toast.makeText(homeActivity, "暂无更新！", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(homeActivity, "暂无更新！", Toast.LENGTH_SHORT).show();
				}
			} 
			onCancelLoadingDialog();
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setTitle(homeActivity.getResources().getString(R.string.set_member_set));
		// The right menu of the home activity is hidden while this screen is in front.
		homeActivity.getRightMeunView().setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		
	}
}
