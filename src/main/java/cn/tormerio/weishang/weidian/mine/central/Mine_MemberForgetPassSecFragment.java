/*
 * Second step of password recovery: the user enters a phone number to request an SMS captcha, then
 * submits that captcha with a new password typed twice. onCreate builds both endpoint URLs from
 * the configured server, and onCreateView wires the two buttons to onClick. onClick validates
 * input before posting through the shared HttpRequest with this fragment as listener. Replies come
 * back through httpRequestDidFinish or httpRequestDidFail, which tell the two calls apart by
 * comparing the API string with captchaUrl and resetPasswordUrl. A successful captcha reply starts
 * the countdown handler; a successful reset stores the new password and pops the fragment.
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
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Mine_MemberForgetPassSecFragment extends AppsNormalFragment implements View.OnClickListener,
		HttpRequestListener, LoadingCancelListener {

	Home_PageFragmentActivity activity;
	TextView captchaButton;
	private EditText phoneEdit, captchaEdit, newPasswordEdit, confirmPasswordEdit;
	private TextView submitButton;
	private LoadingDialog loadingDialog;
	private HttpRequest httpRequest;
	private String baseUrl;
	// 获取验证码
	private String captchaUrl;
	// 重置密码
	private String resetPasswordUrl;
	/**
	 * One minute in milliseconds: 60 × 1000 = 60000.
	 */
	int countdownMillis = 60 * 1000;
	/**
	 * Message code sent to the countdown handler once the server accepts the captcha SMS request.
	 */
	int countdownMessageWhat = 1;
	/**
	 * Built with this fragment; the only message this class sends it is countdownMessageWhat after
	 * a successful captcha reply.
	 */
	Handler handler = new ForgetPassSecCountdownHandler(this);

	@Override
	public void httpRequestDidFail(HttpRequest sender, String errorCode) {
		// The loading dialog is dismissed before any toast, whichever call failed.
		onCancelLoadingDialog();
		// The string passed in is matched against captchaUrl: a match reports a captcha failure,
		// and anything else is reported as a failed reset.
		if (errorCode.equals(captchaUrl)) {
			Toast.makeText(activity, activity.getResources().getString(R.string.sys_getpwdmessagefail), Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.sys_resetpwdfail), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest sender, String api, String response) {
		onCancelLoadingDialog();
		// A null or empty response is ignored, with no toast.
		if (!TextUtils.isEmpty(response)) {
			if (api.equals(captchaUrl)) {
				try {
					// AppHelper cuts the response down to its JSON object; a null result skips all
					// handling.
					JSONObject jsonObject = AppHelper.subStringToJSONObject(response);
					if (jsonObject != null) {

						// A status other than 1 shows the server's reason, and status 1 starts the
						// countdown. A missing status or reason throws JSONException, which is
						// only logged.
						if (jsonObject.getInt("status") != 1) {
							String reason = jsonObject.getString("reason");
							Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
						} else {
							handler.sendEmptyMessage(countdownMessageWhat);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (api.equals(resetPasswordUrl)) {
				try {
					JSONObject jsonObject = AppHelper.subStringToJSONObject(response);
					if (jsonObject != null) {
						// code 1 means the reset succeeded; any other value just shows reason.
						// Both keys are read before branching, so a reply without reason throws
						// even when code is 1, and nothing is saved.
						int code = jsonObject.getInt("code");
						String reason = jsonObject.getString("reason");
						if (code == 1) {
							// The trimmed new password replaces the password value in the
							// loginFile config, and AppConfig.isPasswordReset is raised for code
							// that reads it.
							ConfigUtils.saveConfig(activity, "loginFile", "password", newPasswordEdit.getText().toString().trim(),
									5, true);
							AppConfig.isPasswordReset = true;
							Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
							// 密码修改成功，返回上一级
							new Handler().postAtTime(new ForgetPassSecIdleTask(this), 300);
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
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the captcha and submit buttons are registered in onCreateView, so any other id
		// falls to default.
		switch (v.getId()) {
		// 倒计时
			case R.id.mine_member_repass_second_captchabutton:
				// Captcha checks run in order: empty phone, then AppHelper.isMobileNO, then an
				// exact length of 11. For example, a 10-digit number that passes isMobileNO is
				// still rejected by the length check.
				if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
					Toast.makeText(activity, activity.getResources().getString(R.string.sys_phonenull), Toast.LENGTH_SHORT).show();
				} else {
					if (!AppHelper.isMobileNO(phoneEdit.getText().toString())) {
						
						Toast.makeText(activity, activity.getResources().getString(R.string.sys_invaliaphone), Toast.LENGTH_SHORT)
								.show();
					} else {
						if (phoneEdit.getText().toString().length() != 11) {
							Toast.makeText(activity, activity.getResources().getString(R.string.sys_invaliaphone), Toast.LENGTH_SHORT)
									.show();
						} else {
							// httpRequest is built in onCreate; it is rebuilt here only if the
							// field has been cleared.
							if (httpRequest == null) {
								httpRequest = new HttpRequest(activity);
							}
							Map<String, String> params = new HashMap<String, String>();
							params.put("phoneNumber", phoneEdit.getText().toString());
							params.put("jsoncallback", "Appjsoncallback");
							// 2：忘记密码
							params.put("flag", "2");
							httpRequest.post(this, captchaUrl, params);
						}
					}
				}
				break;
			case R.id.mine_member_repass_second_submitbutton:
				// Checks run in order and stop at the first failure: phone, captcha, new password,
				// its length, confirmation, then equality.
				if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
					Toast.makeText(activity, activity.getResources().getString(R.string.sys_mobilenull), Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(captchaEdit.getText().toString())) {
					Toast.makeText(activity, activity.getResources().getString(R.string.sys_messagenull), Toast.LENGTH_SHORT)
							.show();
				} else if (TextUtils.isEmpty(newPasswordEdit.getText().toString())) {
					Toast.makeText(activity, activity.getResources().getString(R.string.sys_emptynewpass), Toast.LENGTH_SHORT).show();
				} else if (newPasswordEdit.length() < 6 || newPasswordEdit.length() > 15) {
					Toast.makeText(activity, getResources().getString(R.string.sys_passwordlengtherror), Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
					Toast.makeText(activity, activity.getResources().getString(R.string.sys_emptyrenewpass), Toast.LENGTH_SHORT)
							.show();
				} else if (!confirmPasswordEdit.getText().toString().equals(newPasswordEdit.getText().toString())) {
					Toast.makeText(activity, activity.getResources().getString(R.string.sys_errorrenewpass), Toast.LENGTH_SHORT)
							.show();
				} else {
					if (httpRequest == null) {
						httpRequest = new HttpRequest(activity);
					}
					Map<String, String> params = new HashMap<String, String>();
					params.put("mobilePhone", phoneEdit.getText().toString());
					params.put("captcha", captchaEdit.getText().toString());
					params.put("newPassword", newPasswordEdit.getText().toString());
					params.put("appId", AppsProjectInfo.getInstance(activity).getAppID());
					params.put("jsoncallback", "appjsoncallback");
					httpRequest.post(this, resetPasswordUrl, params);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast ties this fragment to Home_PageFragmentActivity; any other host activity throws
		// ClassCastException.
		activity = (Home_PageFragmentActivity) getActivity();
		httpRequest = new HttpRequest(activity);
		loadingDialog = new LoadingDialog(activity, R.style.loading_dialog, this);

		// The URLs are fixed once per creation. If getServer() returns S, captchaUrl is
		// S/EPlus/member_getSMSCaptcha2.action and resetPasswordUrl is
		// S/EPlus/member_retSetPwd.action.
		baseUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
		captchaUrl = baseUrl + "/member_getSMSCaptcha2.action";
		resetPasswordUrl = baseUrl + "/member_retSetPwd.action";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.mine_member_repass_second, container, false);
		phoneEdit = (EditText) mainView.findViewById(R.id.mine_member_repass_second_phoneedit);
		captchaEdit = (EditText) mainView.findViewById(R.id.mine_member_repass_second_captchaedit);
		newPasswordEdit = (EditText) mainView.findViewById(R.id.mine_member_repass_second_newpassedit);
		confirmPasswordEdit = (EditText) mainView.findViewById(R.id.mine_member_repass_second_confirmpassedit);
		submitButton = (TextView) mainView.findViewById(R.id.mine_member_repass_second_submitbutton);
		captchaButton = (TextView) mainView.findViewById(R.id.mine_member_repass_second_captchabutton);
		captchaButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return mainView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The keyboard is closed through phoneEdit's window token while the view still exists. The
		// bottom tab bar hidden in onResume is then restored.
		ResourceUtils.hideKeyboard(activity, phoneEdit.getWindowToken());
		setShowBottomTabbar(true);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Title, right menu and tab bar are set on every resume, so coming back from another
		// fragment restores this screen's chrome.
		setTitle(activity.getResources().getString(R.string.sys_modifypass));
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		setShowBottomTabbar(false);
	}
}
