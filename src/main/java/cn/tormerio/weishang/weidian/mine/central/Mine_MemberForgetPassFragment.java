/*
 * Runs the password reset screen. It asks the server for an SMS captcha for the typed phone, then
 * posts the phone, captcha and new password to the reset endpoint. Both replies return through
 * httpRequestDidFinish, which tells them apart by comparing requestId with the two URL fields
 * built in onCreate. When the server accepts a captcha request, a message goes to the countdown
 * handler. A successful reset stores the new password under loginFile, sets
 * AppConfig.isPasswordReset for the login screen's onResume to pre-fill its password box, and pops
 * this screen.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import cn.tormerio.weishang.R;

/**
 *	重置密码界面 Fragment
 *
 */
public class Mine_MemberForgetPassFragment extends AppsNormalFragment implements View.OnClickListener,
		HttpRequestListener, LoadingCancelListener {

	private EditText mobileInput;
	private EditText captchaInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private TextView confirmButton;
	Home_PageFragmentActivity activity;
	
	TextView sendCaptchaButton;

	// 对话框
	private LoadingDialog loadingDialog;
	private HttpRequest requestSender;
	/** 基础路径 */
	private String baseUrl;
	/** 获取手机验证码请求地址* */
	private String captchaUrl;
	/** 重置密码请求地址* */
	private String resetPasswordUrl;

	int countdownMillis = 60000;
	/**
	 * This message code is sent to countdownHandler each time the server accepts a captcha
	 * request.
	 */
	int countdownWhat = 0x001;
	Handler countdownHandler = new ForgetPassCountdownHandler(this);
	
	
	@Override
	public void httpRequestDidFail(HttpRequest request, String requestId) {
		// Only a captcha failure is reported as a connection problem; the other request this
		// screen sends, the reset post, shows the retry message.
		onCancelLoadingDialog();
		if (requestId.equals(captchaUrl)) {
			Toast.makeText(activity, activity.getResources().getString(R.string.connection_fail),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.retrieve_password_failed_retry),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestId,
			String response) {
		// The dialog is dismissed first for every reply, empty ones included.
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(response)) {
			if(requestId.equals(captchaUrl)) {
				try {
					JSONObject json = AppHelper.subStringToJSONObject(response);
					if (json != null) {
						// Any status other than 1 shows the server's reason; a missing status or
						// reason key throws JSONException, which is only printed.
						if (json.getInt("status") != 1) {
							String reason = json.getString("reason");
							Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
						} else {
							countdownHandler.sendEmptyMessage(countdownWhat);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Checked separately from the captcha branch; at most one branch matches because the
			// two URLs end in different actions.
			if (requestId.equals(resetPasswordUrl)) {
				try {
					JSONObject json = AppHelper.subStringToJSONObject(response);
					if (json != null) {
						// Both keys are read before the code is checked, so a reply without reason
						// fails even on success and nothing is saved.
						int code = json.getInt("code");
						String reason = json.getString("reason");
						if (code == 1) {
							
							// The trimmed new password goes under the loginFile password key,
							// which the login screen reads when isPasswordReset is true.
							ConfigUtils.saveConfig(activity, "loginFile", "password", 
									newPasswordInput.getText().toString().trim(), 5, true);
							AppConfig.isPasswordReset = true;
							Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
							// Posts ForgetPassIdleTask, built with this fragment, on a new
							// Handler, then pops this screen.
							new Handler().postAtTime(new ForgetPassIdleTask(this), 300l);
							navigationFragment.pop();
						} else {
							Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog != null) loadingDialog.dismiss();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.captcha_btn:
			// Phone checks run in order: not empty, accepted by AppHelper.isMobileNO, then exactly
			// 11 characters; each failure shows a toast and stops.
			if (TextUtils.isEmpty(mobileInput.getText().toString())) {
				Toast.makeText(activity, activity.getResources().getString(R.string.retrieve_password_input_phone),
						Toast.LENGTH_SHORT).show();
				break;
			} 
			if (AppHelper.isMobileNO(mobileInput.getText().toString())) {
				if (mobileInput.getText().toString().length() != 11) {
					Toast.makeText(activity, activity.getResources().getString(R.string.register_phone_format_error),
							Toast.LENGTH_SHORT).show();
					break;
				}
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.register_phone_format_error),
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (requestSender == null)
				requestSender = new HttpRequest(activity);
			Map<String, String> map = new HashMap<String, String>();
			map.put("phoneNumber", mobileInput.getText().toString());
			// No loading dialog is shown for the captcha post, and flag is a fixed 2.
			map.put("jsoncallback", "Appjsoncallback");
			map.put("flag", "2");
			requestSender.post(this, captchaUrl, map);
			break;
		case R.id.retreive_pass_confirm:
			// Fields are checked top to bottom and only the first problem is reported: phone,
			// captcha, new password present, its length, confirmation present, then both passwords
			// exactly equal.
			if (TextUtils.isEmpty(mobileInput.getText().toString())) {
				Toast.makeText(activity, activity.getResources().getString(R.string.register_input_phone),
						Toast.LENGTH_SHORT).show();
				break;
			} else if (TextUtils.isEmpty(captchaInput.getText().toString())) {
				Toast.makeText(activity, activity.getResources().getString(R.string.register_input_phone_certificate),
						Toast.LENGTH_SHORT).show();
				break;
			} else if (TextUtils.isEmpty(newPasswordInput.getText().toString())) {
				Toast.makeText(activity, activity.getResources().getString(R.string.register_input_new_password),
						Toast.LENGTH_SHORT).show();
				break;
			}else if (newPasswordInput.length() < 6 || newPasswordInput.length() > 15) {
				Toast.makeText(activity, getResources().getString(R.string.register_new_password_tip), Toast.LENGTH_SHORT).show();
				break;
			} else if (TextUtils.isEmpty(confirmPasswordInput.getText()
					.toString())) {
				Toast.makeText(activity, activity.getResources().getString(R.string.register_repeat_input_new_password),
						Toast.LENGTH_SHORT).show();
				break;
			} else if (!confirmPasswordInput.getText().toString()
					.equals(newPasswordInput.getText().toString())) {
				Toast.makeText(activity, activity.getResources().getString(R.string.register_password_not_equal),
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (requestSender == null)
				requestSender = new HttpRequest(activity);
			Map<String, String> passMap = new HashMap<String, String>();
			// The phone, captcha and new password are sent as typed, without trimming.
			passMap.put("mobilePhone", mobileInput.getText().toString());
			passMap.put("captcha", captchaInput.getText().toString());
			passMap.put("newPassword", newPasswordInput.getText().toString());
			passMap.put("appId", 
					AppsProjectInfo.getInstance(activity).getAppID());
			passMap.put("jsoncallback", "appjsoncallback");
			requestSender.post(this, resetPasswordUrl, passMap);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity)getActivity();
		requestSender = new HttpRequest(activity);
		loadingDialog = new LoadingDialog(activity, R.style.CustomDialog,this); 
		baseUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus"; 
		// Both endpoints share the server base path plus /EPlus.
		captchaUrl = baseUrl + "/member_getSMSCaptcha2.action";
		resetPasswordUrl = baseUrl + "/member_retSetPwd.action";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mine_forget_password_layout,
				container, false);
		mobileInput = (EditText) rootView
				.findViewById(R.id.set_password_phone_number);
		captchaInput = (EditText) rootView.findViewById(R.id.captcha_edit);
		newPasswordInput = (EditText) rootView
				.findViewById(R.id.register_new_password);
		confirmPasswordInput = (EditText) rootView
				.findViewById(R.id.register_confirm_new_password);
		confirmButton = (TextView) rootView
				.findViewById(R.id.retreive_pass_confirm);
		sendCaptchaButton = (TextView)rootView.findViewById(R.id.captcha_btn);
		
		sendCaptchaButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onDestroyView() {
		// The keyboard is hidden while the view is still attached, before super.onDestroyView, and
		// the bottom tab bar that onResume hid is shown again.
		ResourceUtils.hideKeyboard(activity, mobileInput.getWindowToken());
		setShowBottomTabbar(true);
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The title, the hidden right menu and the hidden tab bar are applied again on every
		// resume.
		setTitle(activity.getResources().getString(R.string.retrieve_password));
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		setShowBottomTabbar(false);
	}
}
