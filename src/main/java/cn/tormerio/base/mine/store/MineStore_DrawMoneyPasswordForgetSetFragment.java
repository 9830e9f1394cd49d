/*
 * Resets a store's withdrawal password through an SMS captcha. onCreate reads the server base from
 * AppsDataInfo and builds the captcha URL, and onCreateView binds the widgets and fills the phone
 * field with the logged-in member's mobile number. onClick then either posts a captcha request or
 * validates the form and posts the reset. Both requests share one lazily created HttpRequest and
 * report back to httpRequestDidFinish, which tells them apart by URL. The loading dialog is shown
 * only for the reset request, but it is dismissed after any non-empty response or any failure.
 */
package cn.tormerio.base.mine.store;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

import org.json.JSONException;
import org.json.JSONObject;
import cn.tormerio.base.R;

/**
 * 门店忘记提现密码页面
 */
@SuppressLint("ValidFragment")
public class MineStore_DrawMoneyPasswordForgetSetFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	/** 页面操作对象 */
	FragmentActivity activity;
	/** 手机号 */
	private TextView phoneText;
	/** 验证码输入框 */
	private EditText captchaInput;
	/** 设置新的提现密码 */
	private EditText newPasswordEdit;
	/** 再次设置新的提现密码 */
	private EditText confirmPasswordEdit;
	/** 提交给服务器 */
	private Button submitButton;
	/** 短信验证码接口 */
	private String smsCaptchaUrl;
	/** 忘记提现密码url */
	private String resetUrl;
	/** 请求 */
	private HttpRequest request;
	/** 加载对话框 */
	private LoadingDialog loadingDialog;
	/** 与云端服务器进行交互的Url */
	private String serverUrl;
	/** 计时器 */
	int smsMessageWhat = 1;
	/**
	 * 60 * 1000 = 60000, one minute in milliseconds.
	 */
	int countdownMillis = 60 * 1000;
	/** 短信计时器 */
	Handler countdownHandler = new PasswordForgetCountdownHandler(this);
	/** 短信计时器时间文字框 */
	TextView sendCodeView;

	/**
	 * A transport failure for either request closes the loading dialog and shows one generic
	 * toast, with no retry.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * An empty result skips all handling, including dismissing the loading dialog. Otherwise the
	 * captcha URL gets a status check, and every other URL is treated as the reset response.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		if (!TextUtils.isEmpty(result)) {
			if (url.equals(smsCaptchaUrl)) {
				try {
					JSONObject jsonObject = AppHelper.subStringToJSONObject(result);
					// Status 1 shows nothing and any other value shows an error toast. A missing
					// status key throws JSONException, which is only logged.
					if (jsonObject != null && jsonObject.getInt("status") != 1) {
						Toast.makeText(activity, "后台有误，请及时查收", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					JSONObject jsonObject = AppHelper.subStringToJSONObject(result);
					if (jsonObject != null) {
						// isSuccess takes precedence over reason. A value of 1 shows a success
						// dialog whose listener receives this fragment, and any other value shows
						// a failure toast. Without isSuccess, a non-empty reason is shown as the
						// server sent it, otherwise a fixed failure dialog.
						if (jsonObject.has("isSuccess")) {
							if (jsonObject.getInt("isSuccess") != 1) {
								Toast.makeText(activity, "提交失败！", Toast.LENGTH_SHORT).show();
							} else {
								AppHelper.showDialog(activity, "提交成功", new PasswordForgetBackListener(this));
							}
						} else if (jsonObject.has("reason") && !TextUtils.isEmpty(jsonObject.getString("reason"))) {
							String reason = jsonObject.getString("reason");
							AppHelper.showDialog(activity, reason);
						} else {
							AppHelper.showDialog(activity, "提交失败！");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs for both URLs and after the try blocks, so the dialog also closes when JSON
			// parsing threw.
			onCancelLoadingDialog();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// 关闭加载对话框
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * Both cases read phoneText, which onCreateView filled from the member record, so the number
	 * sent is the member's own.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case R.id.tv_get_auth_code:
			String phoneNumber = phoneText.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				Toast.makeText(activity, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!AppHelper.isMobileNO(phoneNumber)) {
				Toast.makeText(activity, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Created on the first click and reused for every later captcha or reset post.
			if (request == null)
				request = new HttpRequest(activity);
			Map<String, String> map = new HashMap<String, String>();
			// The untrimmed text is sent, while the checks above ran on the trimmed copy.
			map.put("phoneNumber", phoneText.getText().toString());
			map.put("jsoncallback", "Appjsoncallback");
			map.put("flag", "5");
			request.post(this, smsCaptchaUrl, map);
			// Sends message what=1 to the countdown handler and disables the send-code view as
			// soon as the request is queued, before any response arrives.
			countdownHandler.sendEmptyMessageAtTime(smsMessageWhat, 1000);
			sendCodeView.setEnabled(false);
			break;
		// 提交
		case R.id.mine_store_mine_info_btn_sure:
			// Checks run in a fixed order and stop at the first failure with a toast. The order
			// is: captcha present and exactly 6 characters, phone present and valid, new password
			// present and at least 6, confirmation present and at least 6, then both passwords
			// equal. For example, a 5-digit captcha stops at the length check even if the
			// passwords also differ.
			String captcha = captchaInput.getText().toString().trim();
			String newPassword = newPasswordEdit.getText().toString().trim();
			String confirmPassword = confirmPasswordEdit.getText().toString().trim();
			String mobilePhone = phoneText.getText().toString().trim();
			if (TextUtils.isEmpty(captcha)) {
				Toast.makeText(activity, "验证码不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (captcha.length() != 6) {
				Toast.makeText(activity, "验证码的长度必须为6位！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(mobilePhone)) {
				Toast.makeText(activity, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!AppHelper.isMobileNO(mobilePhone)) {
				Toast.makeText(activity, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(newPassword)) {
				Toast.makeText(activity, "请输入新提现密码！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (newPassword.length() < 6) {
				Toast.makeText(activity, "新密码的长度不能少6位", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(confirmPassword)) {
				Toast.makeText(activity, "请再次输入新提现密码！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (confirmPassword.length() < 6) {
				Toast.makeText(activity, "再次输入新提现密码的长度不能少6位", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!newPassword.equals(confirmPassword)) {
				Toast.makeText(activity, "两次密码输入不一致!", Toast.LENGTH_SHORT).show();
				return;
			}
			if (request == null)
				request = new HttpRequest(activity);
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("jsoncallback", "apps123callback");
			// Member and branch ids come from AppHelper rather than the form. The trimmed new
			// password is sent under the key pwd.
			paramsMap.put("memberId", AppHelper.getMemBerId(activity));
			paramsMap.put("captcha", captcha);
			paramsMap.put("branchInfoId", AppHelper.getBrandInfoId(activity));
			paramsMap.put("mobilePhone", mobilePhone);
			paramsMap.put("pwd", newPassword);
			// Rebuilt on every submit. httpRequestDidFinish never compares against it, because any
			// URL other than the captcha one counts as a reset response.
			resetUrl = new StringBuffer().append(serverUrl).append("/EPlus/branch_resetReflectPassword.action").toString();
			// The dialog is shown before the post is issued, so the response handler always has an
			// open dialog to dismiss.
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
			}
			request.post(this, resetUrl, paramsMap);
			break;
		}
	}

	/**
	 * Runs before onCreateView, so serverUrl, smsCaptchaUrl and the loading dialog exist before
	 * any click can use them. The dialog gets this fragment as its cancel listener.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		smsCaptchaUrl = new StringBuffer().append(serverUrl).append("/EPlus/member_getSMSCaptcha2.action").toString();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
	}

	/**
	 * Registers this fragment as the click listener of both the send-code view and the submit
	 * button, which onClick tells apart by id.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View forgetSetView = inflater.inflate(R.layout.mine_store_draw_money_password_forget_set_fragment, container, false);
		sendCodeView = (TextView) forgetSetView.findViewById(R.id.tv_get_auth_code);
		phoneText = (TextView) forgetSetView.findViewById(R.id.mine_store_mine_info_tv_phone);
		captchaInput = (EditText) forgetSetView.findViewById(R.id.mine_store_mine_info_et_code);
		newPasswordEdit = (EditText) forgetSetView.findViewById(R.id.mine_store_mine_info_et_new_password);
		confirmPasswordEdit = (EditText) forgetSetView.findViewById(R.id.mine_store_mine_info_et_new_password_aggin);
		submitButton = (Button) forgetSetView.findViewById(R.id.mine_store_mine_info_btn_sure);
		sendCodeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		phoneText.setText(AppHelper.getMember(activity).getMobilePhone());
		return forgetSetView;
	}

	/**
	 * Hides the soft keyboard with the new-password field's window token before the view hierarchy
	 * is torn down.
	 */
	@Override
	public void onDestroyView() {
		ResourceUtils.hideKeyboard(activity, newPasswordEdit.getWindowToken());
		super.onDestroyView();
	}

	/**
	 * Title and navigation bar are set on every resume, so coming back from a pushed page restores
	 * them.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setTitle("忘记提现密码");
		showNavigationBar(true);
	}
}
