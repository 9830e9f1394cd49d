/*
 * Personal-information screen where a member edits their name and email and sees their phone
 * number. The fields are prefilled from member data passed in the fragment arguments. On submit it
 * checks the fields and posts them, with the stored password and member id, to the server's
 * member-edit endpoint while a loading dialog shows. The fragment is its own HTTP listener: a
 * success reply saves the new name and email in "loginFile" and shows a dialog that pops the
 * screen, and a code "0" reply shows the server's reason. A separate row opens the password-change
 * screen.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.mine.store.MineStore_MineInfoPasswordFixFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.FenXiaoMemberDataInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类描述：个人信息
 *
 */
@SuppressLint("ValidFragment")
public class Mine_PersonalInformationFragment extends AppsNormalFragment implements OnClickListener, HttpRequestListener,LoadingCancelListener {

	/**
	 * Host activity, cast in onCreate; used for config access, toasts, dialogs and hiding the
	 * right-side menu.
	 */
	private Home_PageFragmentActivity mActivity;

	private LinearLayout changePassword;
	private EditText userName;
	private TextView phoneNum;
	private EditText email;
	private Button postBtn;

	/**
	 * Base server address from AppsDataInfo; the edit URL is built by appending a path to it.
	 */
	private String serverUrl;
	/** "获取数据"对话框 */
	private LoadingDialog loadingDialog;

	/**
	 * Created on the first submit and reused for later ones.
	 */
	private HttpRequest httpRequest;
	/**
	 * URL of the latest submit, also checked in httpRequestDidFinish to recognise that request's
	 * reply.
	 */
	private String URL_STRING;
	
	private String memberId;

	/**
	 * Member data received through the arguments; the form is filled from it in onResume.
	 */
	private FenXiaoMemberDataInfo mFenXiaoMemberDataInfo;
	
	@Override
	public void httpRequestDidFail(HttpRequest hr, String statusCode) {
		onCancelLoadingDialog();
	}

	/**
	 * Does nothing for a null or empty body, which also leaves the loading dialog open.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest hr, String url, String body) throws JSONException {
		if (!TextUtils.isEmpty(body)) {
			if (url == URL_STRING) {
				JSONObject json = null;
				try {
					//获取返回的json数据
					json = AppHelper.subStringToJSONObject(body);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Success needs an isSuccess value of "1", ignoring case and surrounding spaces.
				if (json != null && !TextUtils.isEmpty(json.toString()) && json.has("isSuccess") && !TextUtils.isEmpty(json.getString("isSuccess")) && json.getString("isSuccess").trim().equalsIgnoreCase("1")) {
					// The email is saved as typed, untrimmed, while the name is trimmed before
					// saving.
					ConfigUtils.saveConfig(mActivity, "loginFile", "email",
							email.getText().toString(), 5, true);
					ConfigUtils.saveConfig(mActivity, "loginFile",
							"LoginName", userName.getText().toString().trim(), 5, true);
					
					//提示成功
					AppHelper.showDialog(mActivity, "提交成功！", new BackPopCallback(this));
				}else if (json != null && !TextUtils.isEmpty(json.toString()) && json.has("code") && !TextUtils.isEmpty(json.getString("code")) && json.getString("code").trim().equalsIgnoreCase("0")) {
					// Shown when code is "0"; any other reply only closes the loading dialog
					// below.
					AppHelper.showDialog(mActivity, json.getString("reason"));
				}
			}
			// Runs for every non-empty body, whatever the outcome.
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
	public void onClick(View v) {
		switch (v.getId()) {
		// Pushes the password-change screen onto this fragment's navigation stack.
		case R.id.userinfo_changepassword:
			MineStore_MineInfoPasswordFixFragment fragment = new MineStore_MineInfoPasswordFixFragment();
			navigationFragment.pushNext(fragment, true);
			break;
		case R.id.userinfo_postBtn:
			// Holds the stored login password, not an email; it is sent as the password parameter.
			String loginEmail = (String) ConfigUtils.readConfig(mActivity, "loginFile", "password", "", 5);
			String loginName = userName.getText().toString().trim();
			String loginPhone = phoneNum.getText().toString().trim();
			String loginEmail1 = email.getText().toString().trim();
			
			// Checks stop at the first failure, in this order: name, phone present, phone format,
			// email format. Each failure shows a toast and sends nothing.
			if (TextUtils.isEmpty(loginName)) {
				Toast.makeText(mActivity, "请输入您的姓名", Toast.LENGTH_SHORT).show();
				break;
			}else if (TextUtils.isEmpty(loginPhone)) {
				Toast.makeText(mActivity, "请输入手机号!", Toast.LENGTH_SHORT).show();
				break;
			}else if (!AppHelper.isMobileNO(loginPhone)) {
				Toast.makeText(mActivity, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
				break;
			}else if(TextUtils.isEmpty(loginEmail1)){
				loginEmail1 = "";
			}else if (!AppHelper.isEmail(loginEmail1)) {
				Toast.makeText(mActivity, "邮箱地址格式不正确!", Toast.LENGTH_SHORT).show();
				break;
			}

			// 实例化HttpRequest
			if (httpRequest == null) {
				httpRequest = new HttpRequest(mActivity);
			}
			// The member id is read again on every submit, not cached from an earlier one.
			memberId = AppHelper.getWSMemBerId(mActivity);
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			params.put("memberId", memberId);
			params.put("password", loginEmail);
			params.put("userName", loginName);
			params.put("mobilePhone", loginPhone);
			params.put("email", loginEmail1);

			// 向服务器提交个人信息
			URL_STRING = new StringBuffer().append(serverUrl).append("/EPlus/member_editMember.action").toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(mActivity, R.string.loading_progress));
			}
			// 开始请求
			httpRequest.post(this, URL_STRING, params);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a Home_PageFragmentActivity, or this cast throws ClassCastException.
		mActivity = (Home_PageFragmentActivity) getActivity();
		// 获取小应用的serverUrl
		serverUrl = AppsDataInfo.getInstance(mActivity).getServer();
		//实例化等待框
		loadingDialog = new LoadingDialog(mActivity, R.style.LoadingDialog, this);
		// The creator must supply arguments; without them getArguments() returns null and this
		// line throws NullPointerException.
		mFenXiaoMemberDataInfo = (FenXiaoMemberDataInfo) getArguments().getSerializable("mFenXiaoMemberDataInfo");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.apps_fragment_mine_account, container, false);
		changePassword = (LinearLayout) view.findViewById(R.id.userinfo_changepassword);
		userName = (EditText) view.findViewById(R.id.userinfo_name);
		phoneNum = (TextView) view.findViewById(R.id.userinfo_phone);
		email = (EditText) view.findViewById(R.id.userinfo_email);
		postBtn = (Button) view.findViewById(R.id.userinfo_postBtn);
		

		// The same onClick handles both the password row and the submit button, switching on view
		// id.
		changePassword.setOnClickListener(this);
		postBtn.setOnClickListener(this);
		
		//隐藏右侧菜单
		mActivity.getRightMeunView().setVisibility(View.GONE);
		return view;
	}
	@Override
	public void onDestroyView() {
		// Hides the keyboard using the email field's window token while the view still exists.
		ResourceUtils.hideKeyboard(mActivity, email.getWindowToken());
		// 隐藏底部
		this.setShowBottomTabbar(false);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 设置标题
		this.setTitle("个人信息");
		// 显示导航栏
		this.showNavigationBar(true);
		// Fields are refilled from the passed-in data on every resume, so edits left unsubmitted,
		// for example before opening the password screen, revert on return.
		if (mFenXiaoMemberDataInfo!=null && mFenXiaoMemberDataInfo.getMember()!=null) {
			userName.setText(mFenXiaoMemberDataInfo.getMember().getUserName());
			phoneNum.setText(mFenXiaoMemberDataInfo.getMember().getMobilePhone());
			email.setText(mFenXiaoMemberDataInfo.getMember().getEmail());
		}
		// 隐藏底部

		this.setShowBottomTabbar(false);
	}

}
