/*
 * Registration screen: it collects user name, phone, SMS captcha and password, validates them
 * locally and posts them to the server. onClick sends either the captcha request or the
 * registration request, and httpRequestDidFinish tells the two replies apart by comparing
 * requestName with captchaUrl and registerUrl. A successful captcha reply starts
 * RegisterCountdownHandler, which reads and writes countdownMillis, countdownMessageWhat and
 * captchaButton. A successful registration stores the login data in the "loginFile" config, sends
 * three broadcasts and pops the navigation stack to its root. onCreate must run before any click,
 * since it sets context, the dialog, the URLs and the token.
 */
package cn.tormerio.weishang.base.member;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.MemberInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.push.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberRegisterFragment extends AppsRootFragment implements OnClickListener, HttpRequestListener, LoadingCancelListener {

	//注册相关控件
	private EditText userNameEdit;
	private EditText phoneEdit;
	private EditText captchaEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private LinearLayout submitLayout;
	//获取验证码
	TextView captchaButton;
	//协议
	private TextView agreementLink;
	private ImageView agreementCheckBox;
	
	//HTTP请求
	private HttpRequest httpRequest;
	
	//Context
	Context context;
	
	//接口地址
	private String baseUrl;
	private String captchaUrl;
	private String registerUrl;
	/**
	 * Set from a successful registration reply and sent as the xmppID extra of the LOGIN
	 * broadcast.
	 */
	private String memberId;
	
	//加载动画
	private LoadingDialog loadingDialog;
	
	//token
	private String token;
	
	/**
	 * Parsed from the registration reply; its code decides the outcome, with "0" meaning failure
	 * and anything else meaning success.
	 */
	private MemberInfo memberInfo;
	
	/**
	 * Package-private so RegisterCountdownHandler can lower it by 1000 per tick and reset it to
	 * 60000 when the countdown ends.
	 */
	int countdownMillis = 60 * 1000;
	/**
	 * The what value of every countdown message; the handler uses it both to queue the next tick
	 * and to remove it at the end.
	 */
	int countdownMessageWhat = 1;
	
	//是否勾选了协议
	boolean agreementChecked = false;
	/**
	 * This starts true while agreementChecked starts false, so a submit without touching the
	 * checkbox passes the agreement check. The first tap sets both to true, and each later tap
	 * flips both together.
	 */
	boolean agreementAccepted = true;
	
	/**
	 * Built with this fragment, so each tick updates captchaButton and countdownMillis here.
	 */
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new RegisterCountdownHandler(this);

	//请求失败返回
	@Override
	public void httpRequestDidFail(HttpRequest request, String requestName) {
		// A failure can come from either the captcha post or the registration post; the dialog is
		// dismissed in both cases, although only registration shows it.
		onCancelLoadingDialog();
		Toast.makeText(context, context.getResources().getString(R.string.attention_no_network), Toast.LENGTH_SHORT).show();
	}

	//请求完成返回
	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestName, String result) {
		//取消加载动画
		onCancelLoadingDialog();
		//失败或成功的提示
		if (!TextUtils.isEmpty(result)) {
			//验证码
			if (requestName.equals(captchaUrl)) {
				// For the captcha reply, status 1 starts the countdown at once through
				// sendEmptyMessage; any other status shows the server's reason and leaves the
				// button enabled.
				try {
					JSONObject jsonObject = AppHelper.subStringToJSONObject(result);
					
					if (jsonObject != null) {
						int captchaResult = jsonObject.getInt("status");
						if (captchaResult != 1) {
							String captchaResultStr = jsonObject.getString("reason");
							Toast.makeText(context, captchaResultStr, Toast.LENGTH_SHORT).show();
						} else {
							countdownHandler.sendEmptyMessage(countdownMessageWhat);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			//注册
			if (requestName.equals(registerUrl)) {
				// For the registration reply, code "0" means failure with a reason to show; any
				// other code is treated as success.
				try {
					String regString = AppHelper.subString(result);
					memberInfo = JSON.parseObject(regString, MemberInfo.class);
					if (memberInfo.getCode().equals("0")) {
						Toast.makeText(context, memberInfo.getReason(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, context.getResources().getString(R.string.attention_register_success), Toast.LENGTH_SHORT).show();
						// The member id and pwd from the reply become the xmppID and xmppPasswd
						// extras of the LOGIN broadcast below.
						memberId = memberInfo.getMember().getId();
						String xmppPasswd = memberInfo.getMember().getPwd();
						// 保存登录用户信息
						ConfigUtils.saveConfig(context, "loginFile",
								"memberId", memberId, 5, true);
						ConfigUtils
								.saveConfig(context, "loginFile",
										"BrandInfoId", memberInfo
												.getDisBranchInfoId(), 5,
										true);

						// FxLoginName stores the user name typed here, which LoginFreshReceiver
						// reads back after the LoginFresh broadcast.
						ConfigUtils.saveConfig(context, "loginFile",
								"FxLoginName", userNameEdit.getText().toString(), 5, true);
						
						ConfigUtils.saveConfig(context, "loginFile",
								"mobilePhone", phoneEdit.getText().toString(), 5, true);
						
						// This is sent only after the config writes above, so LoginFreshReceiver
						// reads the new FxLoginName.
						Intent intent = new Intent();
						intent.setAction("LoginFresh");
						context.sendBroadcast(intent);
						
						AppHelper.setLogin(true, context);
						
						/**
						 * 微商登录广播
						 */
						String FxLogin = "FXLoginin"+AppsProjectInfo.getInstance(context).appID;
						// The action is "FXLoginin" followed by this project's app ID, so only
						// receivers filtering on that exact action get it.
						Intent intentFx = new Intent(FxLogin);
						context.sendBroadcast(intentFx);
						
						// The action joins the configured kickAction and appID with an underscore;
						// setPackage limits delivery to this app's own package.
						String  infoReceiver= AppConfig.getInstance().getValue("kickAction",null) + "_" + AppConfig.getInstance().getValue("appID", null);
						
						Intent kickInfoIntent = new Intent(infoReceiver);
						kickInfoIntent.setPackage(context.getPackageName());
						kickInfoIntent.putExtra("command", "LOGIN");
						kickInfoIntent.putExtra("xmppID",memberId);
						kickInfoIntent.putExtra("xmppPasswd",xmppPasswd);
						kickInfoIntent.setPackage(context.getPackageName());
						context.sendBroadcast(kickInfoIntent);
						
						// The screen is left only on success; on failure the typed input stays in
						// place.
						navigationFragment.popToRoot();
					}
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// Guards the dismissal in case no dialog was built.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.captcha_login_button:
			ResourceUtils.hideKeyboard(getActivity(), userNameEdit.getWindowToken());
			// The captcha request needs a phone that is non-empty, passes AppHelper.isMobileNO and
			// is exactly 11 characters long; a 10-digit entry, for example, gets the wrong-format
			// toast.
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				Toast.makeText(context, context.getResources().getString(R.string.attention_phone_number_empty), Toast.LENGTH_SHORT).show();
			} else if (AppHelper.isMobileNO(phoneEdit.getText().toString()) && phoneEdit.getText().toString().length() == 11) {
				if (httpRequest == null) {
					httpRequest = new HttpRequest(context);
				}
				Map<String, String> httpParams = new HashMap<String, String>();
				httpParams.put("phoneNumber", phoneEdit.getText().toString());
				httpParams.put("flag", "1");
				httpParams.put("jsoncallback", "Appjsoncallback");
				httpRequest.post(MemberRegisterFragment.this, captchaUrl, httpParams);
			} else {
				Toast.makeText(context, context.getResources().getString(R.string.attention_wrong_phone_format), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.member_agreement_checkbox:
			if (!agreementChecked) {
				agreementCheckBox.setBackgroundResource(R.drawable.btn_checkbox_checked);
				agreementChecked = true;
				agreementAccepted = true;
			} else {
				agreementCheckBox.setBackgroundResource(R.drawable.btn_checkbox_unchecked);
				agreementChecked = false;
				agreementAccepted = false;
			}
			break;
		case R.id.member_agreement_link:
			ResourceUtils.hideKeyboard(getActivity(), userNameEdit.getWindowToken());
			// The agreement page is pushed first, and then its title is set through fragmentInfo.
			MemberRegisterAgreeFragment agreeFragment = new MemberRegisterAgreeFragment();
			navigationFragment.push(agreeFragment, true);
			/* 标题 */
			agreeFragment.fragmentInfo.setTitle(context.getResources().getString(R.string.member_register_agreement));

			break;
		case R.id.member_register_submit:
			ResourceUtils.hideKeyboard(getActivity(), userNameEdit.getWindowToken());
			// The checks run in order, and the first failure shows its toast and stops: user name,
			// name length, phone, captcha, password, password length, confirmation, match, then
			// agreement.
			if (TextUtils.isEmpty(userNameEdit.getText().toString())) {
				Toast.makeText(context, getResources().getString(R.string.attention_username_empty), Toast.LENGTH_SHORT).show();
				userNameEdit.setText("");
			} else if (ResourceUtils.getWordCount(userNameEdit.getText().toString()) > 32) {
				Toast.makeText(context, getResources().getString(R.string.attention_username_wong), Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				Toast.makeText(context, getResources().getString(R.string.attention_phone_input), Toast.LENGTH_SHORT).show();
				phoneEdit.setText("");
			} else if (TextUtils.isEmpty(captchaEdit.getText().toString())) {
				Toast.makeText(context, getResources().getString(R.string.attention_captcha_empty), Toast.LENGTH_SHORT).show();
				captchaEdit.setText("");
			} else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
				Toast.makeText(context, getResources().getString(R.string.attention_password_empty), Toast.LENGTH_SHORT).show();
				passwordEdit.setText("");
			} else if (passwordEdit.getText().toString().length() < 6 || passwordEdit.getText().toString().length() > 15) {
				// Passwords of 6 to 15 characters inclusive are accepted; "abc12" (5 characters)
				// and any 16-character password both land here.
				Toast.makeText(context, getResources().getString(R.string.attention_password_wrong), Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
				Toast.makeText(context, getResources().getString(R.string.attention_password_empty), Toast.LENGTH_SHORT).show();
				confirmPasswordEdit.setText("");
			} else if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
				// Passwords must match exactly, including case, because String.equals is used.
				Toast.makeText(context, getResources().getString(R.string.attention_wrong_pass2), Toast.LENGTH_SHORT).show();
			} else if (!agreementAccepted) {
				Toast.makeText(context, context.getResources().getString(R.string.attention_choose_agree), Toast.LENGTH_SHORT).show();
			} else {
				if (httpRequest == null) {
					httpRequest = new HttpRequest(context);
				}
				Map<String, String> httpParams = new HashMap<String, String>();
				httpParams.put("userName", userNameEdit.getText().toString());
				httpParams.put("mobilePhone", phoneEdit.getText().toString());
				httpParams.put("captcha", captchaEdit.getText().toString());
				httpParams.put("password", passwordEdit.getText().toString());
				// token is the value read from the "tokenFile" config in onCreate.
				httpParams.put("token", token);
				httpParams.put("jsoncallback", "appjsoncallback");
				//用户身份标记
				httpParams.put("identity", "2");
				//设备类型
				httpParams.put("deviceType", "3");
				httpParams.put("appId", AppsProjectInfo.getInstance(context).getAppID());
				// The dialog is shown only for registration; both HTTP callbacks dismiss it.
				if (loadingDialog != null) {
					loadingDialog.show(ResourceUtils.getString(context, R.string.loading_dialog_label));
				}
				httpRequest.post(MemberRegisterFragment.this, registerUrl, httpParams);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Everything below uses the activity as context, so the fragment must be attached when
		// onCreate runs.
		context = getActivity();
		
		httpRequest = new HttpRequest(context);
		
		// Passing this as the cancel listener routes a user cancel to onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(context, R.style.Translucent_NoTitle, this);
		
		baseUrl = AppsDataInfo.getInstance(context).getServer() + "/EPlus";
		captchaUrl = baseUrl + "/member_getSMSCaptcha2.action";
		registerUrl = baseUrl + "/member_distributeRegistration.action";
		// If readConfig returns its null default, String.valueOf yields the text "null", and that
		// text is what the registration post sends as token.
		token = String.valueOf(ConfigUtils.readConfig(context, "tokenFile", "token", null, 5));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.member_register, container, false);
		userNameEdit = (EditText) view.findViewById(R.id.member_register_username_edit);
		phoneEdit = (EditText) view.findViewById(R.id.member_register_phone_edit);
		captchaEdit = (EditText) view.findViewById(R.id.member_register_captcha_edit);
		passwordEdit = (EditText) view.findViewById(R.id.member_register_password_edit);
		confirmPasswordEdit = (EditText) view.findViewById(R.id.member_register_confirm_passwd_edit);
		submitLayout = (LinearLayout) view.findViewById(R.id.member_register_submit);
		captchaButton = (TextView) view.findViewById(R.id.captcha_login_button);
		agreementCheckBox = (ImageView) view.findViewById(R.id.member_agreement_checkbox);
		agreementLink = (TextView) view.findViewById(R.id.member_agreement_link);
		
		// A single onClick handles all four views and dispatches on the view id.
		agreementLink.setOnClickListener(this);
		agreementCheckBox.setOnClickListener(this);
		captchaButton.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		
		//右菜单
		((Home_PageFragmentActivity) context).getRightMeunView().setVisibility(View.INVISIBLE);
		
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Undoes onCreateView: the right menu hidden there is made visible again, and the soft
	 * keyboard is closed before the view goes away.
	 */
	@Override
	public void onDestroyView() {
		//右菜单
		((Home_PageFragmentActivity) context).getRightMeunView().setVisibility(View.VISIBLE);
		ResourceUtils.hideKeyboard(context, userNameEdit.getWindowToken());
		
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
