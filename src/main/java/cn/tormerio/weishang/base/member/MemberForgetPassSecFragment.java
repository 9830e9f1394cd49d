/*
 * Runs the same reset-password flow as MemberForgetPassFragment, but on the loginforgetpsw_main
 * layout and with fewer request parameters. The captcha request leaves out identity and branch id,
 * and the reset request leaves out identity. A click checks the form and posts through the shared
 * HttpRequest, and the callbacks tell the two replies apart by URL. A captcha reply with status 1
 * posts countdownMessage to handler. A reset reply with code 1 stores the new password, raises
 * AppConfig.isPasswordReset for the login screen and pops this fragment. onCreate has to build the
 * URLs before any click, because both callbacks compare against them.
 */
package cn.tormerio.weishang.base.member;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码fragment。
 */
public class MemberForgetPassSecFragment extends AppsNormalFragment implements OnClickListener, HttpRequestListener, LoadingCancelListener {

    /**
     * 服务器接口根地址
     */
    private String serverUrl;
    /**
     * 用于接收验证码地址
     */
    private String captchaUrl;
    /**
     * 找回密码地址。
     */
    private String resetPasswordUrl;
    /**
     * 手机号码输入框
     */
    private EditText phoneEdit;
    /**
     * 验证码输入框
     */
    private EditText captchaEdit;
    /**
     * 新密码输入框
     */
    private EditText passwordEdit;
    /**
     * 确认新密码输入框
     */
    private EditText confirmPasswordEdit;
    /**
     * 提交按钮
     */
    private TextView submitButton;
    /**
     * 获取验证码按钮
     */
    TextView captchaButton;
    /**
     * 宿主Activity。
     */
    Home_PageFragmentActivity activity;
    /**
     * HttpRequest
     */
    private HttpRequest request;
    /**
     * Loading进度条
     */
    private LoadingDialog loadingDialog;
    /**
     * 获取验证码倒计时（毫秒）
     */
    int countdownMillis = 60000;
    /**
     * 倒计时消息
     */
    int countdownMessage = 1;
    /**
     * Created with the fragment and given this instance; it gets countdownMessage only after the
     * captcha request succeeds.
     */
    Handler handler = new ForgetPassSecTimerHandler(this);

    @Override
    public void onResume() {
        // Applied on every resume, so the tab bar, title and right menu view are set again
        // whenever this fragment comes back to the front.
        super.onResume();
        this.setShowBottomTabbar(false);
        this.setTitle(activity.getResources().getString(R.string.forgetPassword));
        activity.getRightMeunView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void httpRequestDidFail(HttpRequest sender, String url) {
        // After dismissing the dialog, a captcha URL gets getCheckCodeFailed and every other URL
        // gets mail_fail; only the reset URL can reach the second branch here.
        onCancelLoadingDialog();
        if (url.equals(captchaUrl)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.getCheckCodeFailed), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.mail_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void httpRequestDidFinish(HttpRequest sender, String url, String result) {
        onCancelLoadingDialog();
        // A null or empty reply is dropped without informing the user.
        if (!TextUtils.isEmpty(result)) {

            // The captcha endpoint signals success through "status" == 1, unlike the reset
            // endpoint, which uses "code".
            if (url.equals(captchaUrl)) {
                try {
                    JSONObject object = AppHelper.subStringToJSONObject(result);
                    // If AppHelper.subStringToJSONObject yields null, neither the countdown nor a
                    // toast happens.
                    if (object != null) {
                        int code = object.getInt("status");
                        if (code == 1) {
                            // Posts countdownMessage only on success; any other status shows the
                            // server's "reason" text.
                            handler.sendEmptyMessage(countdownMessage);
                        } else {
                            String reason = object.getString("reason");
                            Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Checked on its own rather than with else-if; since the two URLs differ, at most one
            // block handles a reply.
            if (url.equals(resetPasswordUrl)) {
                try {
                    JSONObject object = AppHelper.subStringToJSONObject(result);
                    if (object != null) {
                        int code = object.getInt("code");
                        // Read up front because success and failure both use it as the toast text.
                        String reason = object.getString("reason");
                        if (code == 1) {
                            // Saves the trimmed password under "loginFile"/"password" and sets the
                            // flag that makes MemberLoginFragment prefill its password field once.
                            ConfigUtils.saveConfig(activity, "loginFile", "password", passwordEdit.getText().toString().trim(), 5, true);
                            AppConfig.isPasswordReset = true;
                            Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
                            Handler h = new Handler();
                            h.postAtTime(new ForgetPassSecRunnable(this), 300);
                            // Pops right after success, so the user lands on the previous fragment
                            // with the new password stored.
                            this.navigationFragment.pop();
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
        // The null check lets the HTTP callbacks and the dialog's cancel path share this method.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = null;
        switch (v.getId()) {
            case R.id.button1:
                // Captcha button checks: non-empty, then AppHelper.isMobileNO, then a length of
                // exactly 11; the first failure stops the request.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.phoneHint), Toast.LENGTH_SHORT).show();
                } else {
                    if (AppHelper.isMobileNO(phoneEdit.getText().toString())) {
                        // Example: "138001380000" has 12 characters and is refused here even if
                        // isMobileNO accepted it.
                        if (phoneEdit.getText().toString().length() != 11) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.phoneLegalHint), Toast.LENGTH_SHORT).show();
                        } else {
                            // Creates the request again if it is missing; onCreate normally sets
                            // it.
                            if (request == null) {
                                request = new HttpRequest(activity);
                            }
                            params = new HashMap<String, String>();
                            // Only the phone, callback name and flag 2 are sent, with no identity
                            // or branch id.
                            params.put("phoneNumber", phoneEdit.getText().toString());
                            params.put("jsoncallback", "Appjsoncallback");
                            params.put("flag", "2");
                            request.post(this, captchaUrl, params);
                        }
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.phoneLegalHint), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.button2:
                // Submit checks run top to bottom and stop at the first failure, so at most one
                // toast appears per click.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.phoneEmpty), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(captchaEdit.getText().toString())) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.codeEmpty), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.passwordEmpty), Toast.LENGTH_SHORT).show();
                } else if (!((passwordEdit.length() >= 6) && (passwordEdit.length() <= 15))) {
                    Toast.makeText(activity, this.getResources().getString(R.string.passwordTips), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.confirmPasswordEmpty), Toast.LENGTH_SHORT).show();
                } else if (!confirmPasswordEdit
                        .getText()
                        .toString()
                        .equals(passwordEdit.getText().toString())) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.passwordLegalHint), Toast.LENGTH_SHORT).show();
                } else {
                    if (request == null) {
                        request = new HttpRequest(activity);
                    }
                    params = new HashMap<String, String>();
                    // The reset request carries the phone, captcha, new password and app id, with
                    // no identity parameter.
                    params.put("mobilePhone", phoneEdit.getText().toString());
                    params.put("captcha", captchaEdit.getText().toString());
                    params.put("newPassword", passwordEdit.getText().toString());
                    params.put("appId", AppsProjectInfo.getInstance(activity).getAppID());
                    params.put("jsoncallback", "appjsoncallback");
                    request.post(this, resetPasswordUrl, params);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a Home_PageFragmentActivity host; onResume calls getRightMeunView on that type.
        activity = (Home_PageFragmentActivity) getActivity();
        request = new HttpRequest(activity);
        loadingDialog = new LoadingDialog(activity, R.style.loadingTheme, this);
        // Builds both endpoints from the server address plus "/EPlus"; the callbacks route replies
        // by equality with these strings.
        serverUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
        captchaUrl = serverUrl + "/member_getSMSCaptcha2.action";
        resetPasswordUrl = serverUrl + "/member_retSetPwd.action";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Uses the loginforgetpsw_main layout; the button ids must stay R.id.button1 for the
        // captcha and R.id.button2 for submit to match onClick.
        View root = inflater.inflate(R.layout.loginforgetpsw_main, container, false);
        phoneEdit = (EditText) root.findViewById(R.id.phoneEdit);
        captchaEdit = (EditText) root.findViewById(R.id.captcha);
        passwordEdit = (EditText) root.findViewById(R.id.passwordEdit);
        // The confirmation field is R.id.edit4; the submit checks read it on every click.
        confirmPasswordEdit = (EditText) root.findViewById(R.id.edit4);
        submitButton = (TextView) root.findViewById(R.id.button2);
        captchaButton = (TextView) root.findViewById(R.id.button1);
        captchaButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard before super runs, using phoneEdit's token while the view still
        // exists.
        ResourceUtils.hideKeyboard(activity, phoneEdit.getWindowToken());
        super.onDestroyView();
    }
}
