/*
 * Shows the member login form. On a successful reply it stores the member's ids, phone and
 * password in the "loginFile" config, broadcasts login intents and closes itself. The phone field
 * is created in code inside phoneContainer and prefilled from the saved "mobilePhone" value. The
 * password is prefilled only when AppConfig.isPasswordReset has been raised by a reset screen. The
 * forgot-password and register buttons save the typed phone before pushing their fragments, so the
 * field can be refilled the next time this view is created. A "LoginFresh" receiver is registered
 * with each created view and unregistered in onDestroy. onResume pops the fragment whenever
 * AppHelper.isLogin reports the app as logged in.
 */
package cn.tormerio.weishang.base.member;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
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
import cn.tormerio.base.vo.MemberInfo;
import cn.tormerio.base.vo.MemberListInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.mine.central.Mine_MemberRegisterFragment;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员登录fragment。
 */
public class MemberLoginFragment extends AppsNormalFragment implements OnClickListener, HttpRequestListener, LoadingCancelListener {
    /**
     * 密码输入框
     */
    private EditText passwordEdit;
    /**
     * Holds the phone field added in onCreateView and detached in onDestroyView.
     */
    LinearLayout phoneContainer;
    /**
     * Built in code rather than taken from the layout, limited to 11 numeric characters; the
     * login, forgot-password and register buttons all read it.
     */
    EditText phoneEdit;
    /**
     * 登录按钮
     */
    private LinearLayout loginButton;
    /**
     * 注册按钮
     */
    private TextView registerButton;
    /**
     * 服务器接口根地址
     */
    private String serverUrl;
    /**
     * 会员登录URl
     */
    private String loginUrl;
    /**
     * HttpRequest
     */
    private HttpRequest request;
    /**
     * Loading进度条
     */
    private LoadingDialog loadingDialog;
    /**
     * 宿主Activity
     */
    AppsFragmentActivity activity;
    /**
     * 会员信息
     */
    private MemberInfo memberInfo;
    /**
     * Created once and reused; it is registered for the "LoginFresh" action in each onCreateView
     * and unregistered in onDestroy.
     */
    BroadcastReceiver loginReceiver;
    private TextView forgetPassButton;
    /**
     * <b>功能描述：</b>定位当前fragment根结点
     */
    private AppsRootFragment rootFragment;
    /**
     * <b>备注：</b>手机令牌
     */
    private String token;


    /**
     * 定位fragment根结点方法
     */
    public AppsRootFragment getmYnavigationFragment() {
        // Returns whatever setmYnavigationFragment stored, or null if it was never called.
        return rootFragment;
    }


    @Override
    public void httpRequestDidFail(HttpRequest sender, String url) {
        // Every failed request gets the same network_failure toast, whatever its URL.
        onCancelLoadingDialog();
        Toast.makeText(activity, activity.getResources().getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void httpRequestDidFinish(HttpRequest sender, String url, String result) {
        onCancelLoadingDialog();
        // Only non-empty replies to loginUrl are handled; anything else is ignored.
        if (!TextUtils.isEmpty(result)) {
            if (url.equals(loginUrl)) {
                // The body is cut with AppHelper.subString and then parsed into MemberInfo with
                // fastjson.
                memberInfo = JSON.parseObject(AppHelper.subString(result), MemberInfo.class);
                // A code of "1" is treated as a successful login; any other value shows
                // login_failure_tips.
                if (memberInfo.getCode().equals("1")) {//登录成功
                    Toast.makeText(activity, activity.getResources().getString(R.string.login_success_tips), Toast.LENGTH_SHORT).show();
                    passwordEdit.setText("");
                    // Takes the first entry of the member list, so a success reply must carry at
                    // least one member; its id is stored as "WSmemberId".
                    String userTel = ((MemberListInfo) memberInfo.getMemberList().get(0)).getId();
                    String mm = memberInfo.getDistributeMemberpwd();
                    String id = memberInfo.getDistributeMemberId();
                    // Stays null unless the reply has a non-empty orderBranchInfoId, and it is
                    // saved as is.
                    String orderBranchInfoId = null;
                    if (!TextUtils.isEmpty(memberInfo.getOrderBranchInfoId()))
                        orderBranchInfoId = memberInfo.getOrderBranchInfoId();
                    // The action name is the push config's "kickAction", then "_", then its
                    // "appID". The intent carries command LOGIN and the distribute member id and
                    // password.
                    String action = com.push.config.AppConfig.getInstance().getValue("kickAction",
                            null) + "_"
                            + com.push.config.AppConfig.getInstance().getValue("appID", null);
                    Intent reLogin = new Intent(action);
                    reLogin.putExtra("command", "LOGIN");
                    reLogin.putExtra("xmppID", id);
                    reLogin.putExtra("xmppPasswd", mm);
                    // setPackage limits delivery of this broadcast to receivers inside this app's
                    // own package.
                    reLogin.setPackage(activity.getPackageName());
                    activity.sendBroadcast(reLogin);


                    // Each value goes to the "loginFile" config under its own key; other screens
                    // read these keys by name, so the key strings must not change.
                    ConfigUtils.saveConfig(activity, "loginFile", "orderBranchInfoId", orderBranchInfoId, 5, true);
                    ConfigUtils.saveConfig(activity, "loginFile", "WSmemberId", userTel, 5, true);
                    ConfigUtils.saveConfig(activity, "loginFile", "memberId", id, 5, true);
                    ConfigUtils.saveConfig(activity, "loginFile", "password", passwordEdit.getText().toString().trim(), 5, true);
                    ConfigUtils.saveConfig(activity, "loginFile", "FxLoginName", phoneEdit.getText().toString(), 5, true);
                    AppHelper.setLogin(true, activity);
                    // Announces the login on an action built from "FXLoginin" plus the app id; the
                    // intent carries no extras.
                    String FXaction = "FXLoginin" + AppsProjectInfo.getInstance(activity).appID;
                    Intent FXlogin = new Intent(FXaction);
                    activity.sendBroadcast(FXlogin);
                    ConfigUtils.saveConfig(activity, "loginFile", "LoginName", ((MemberListInfo) memberInfo.getMemberList().get(0)).getUserName(), 5, true);
                    ConfigUtils.saveConfig(activity, "loginFile", "mobilePhone", phoneEdit.getText().toString(), 5, true);
                    AppHelper.setLogin(true, activity);

                    // Closes the login screen once everything is stored and broadcast.
                    navigationFragment.pop();
                } else { // 登录失败
                    Toast.makeText(activity, activity.getResources().getString(R.string.login_failure_tips), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the base handling, back from this screen calls activity.exit() rather than only
        // popping the fragment.
        super.onBackPressed();
        activity.exit();
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The login check only requires non-empty phone and password fields; no format
                // check happens before posting.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    Toast.makeText(activity, getResources().getString(R.string.login_phone_empty), Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                        Toast.makeText(activity, getResources().getString(R.string.login_password_empty), Toast.LENGTH_SHORT).show();
                    } else {
                        String loginName = phoneEdit.getText().toString();
                        String pwd = passwordEdit.getText().toString();
                        if (request == null) {
                            request = new HttpRequest(activity);
                        }
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("mobilePhone", loginName);
                        params.put("password", pwd);
                        params.put("identity", "1");
                        params.put("jsoncallback", "appjsoncallback");
                        // Sends the token read in onCreate, together with deviceType 3, identity
                        // 1, the branch id and the app id.
                        params.put("token", token);
                        params.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
                        params.put("deviceType", "3");
                        params.put("appId", AppsProjectInfo.getInstance(activity).getAppID());
                        // The loading dialog is shown only for login; both HTTP callbacks dismiss
                        // it through onCancelLoadingDialog.
                        if (loadingDialog != null)
                            loadingDialog.show(ResourceUtils.getString(activity,
                                    R.string.loginning));
                        request.post(this, loginUrl, params);
                    }
                }
                break;
            case R.id.btn_forgetPsw:
                // 先保存好手机号
                if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    // Stores the typed phone so onCreateView can prefill it when this view is
                    // created again.
                    ConfigUtils.saveConfig(activity, "loginFile", "mobilePhone", phoneEdit.getText().toString(), 5, true);
                }
                // 跳转到忘记密码
                MemberForgetPassFragment forgetPsdfragment = new MemberForgetPassFragment();
                // Pushes a new MemberForgetPassFragment on the same navigation stack; a successful
                // reset there pops back and raises AppConfig.isPasswordReset.
                navigationFragment.pushNext(forgetPsdfragment, true);
                forgetPsdfragment.fragmentInfo.setTitle(activity.getResources().getString(R.string.forgetPassword));
                break;
            case R.id.btn_regist:
                // 先保存好手机号
                if (!TextUtils.isEmpty(phoneEdit.getText().toString()))
                    ConfigUtils.saveConfig(activity, "loginFile", "mobilePhone", phoneEdit.getText().toString(), 5, true);
                // Register follows the same pattern: save the phone if one was typed, then push
                // the register fragment and set its title.
                Mine_MemberRegisterFragment memberRegisterFragment = new Mine_MemberRegisterFragment();
                navigationFragment.pushNext(memberRegisterFragment, true);
                memberRegisterFragment.fragmentInfo.setTitle(activity.getResources().getString(R.string.registerAccount));

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an AppsFragmentActivity, because onBackPressed calls its exit().
        activity = (AppsFragmentActivity) getActivity();
        loadingDialog = new LoadingDialog(activity, R.style.loadingTheme, this);
        request = new HttpRequest(activity);
        serverUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
        loginUrl = serverUrl + "/member_commonMemberLogin.action";
        // String.valueOf turns a null read result into the text "null", which is then sent as the
        // token at login.
        token = String.valueOf(ConfigUtils.readConfig(activity, "tokenFile", "token", null, 5));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.member_login, container, false);
        phoneContainer = (LinearLayout) root.findViewById(R.id.phoneContainer);
        // 动态添加手机号输入框
        phoneEdit = new EditText(activity);
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        phoneEdit.setTextSize(14);
        phoneEdit.setHint(activity.getResources().getString(R.string.phoneInterField));
        phoneEdit.setSingleLine();
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A null background removes the default EditText drawable, so only the container's styling
        // shows.
        phoneEdit.setBackgroundDrawable(null);
        phoneEdit.setLines(1);
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneContainer.addView(phoneEdit, etParams);
        // Prefills the phone from the value saved by an earlier login or by the forgot-password
        // and register buttons.
        String phoneNum = (String) ConfigUtils.readConfig(activity, "loginFile", "mobilePhone", "", 5);
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneEdit.setText(phoneNum);
        }
        passwordEdit = (EditText) root.findViewById(R.id.edittext2);
        registerButton = (TextView) root.findViewById(R.id.btn_regist);
        loginButton = (LinearLayout) root.findViewById(R.id.btn_login);
        forgetPassButton = (TextView) root.findViewById(R.id.btn_forgetPsw);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPassButton.setOnClickListener(this);
        // The saved password is applied only once after a reset; the flag is cleared only when a
        // non-empty password was found, so an empty saved value leaves it raised.
        if(AppConfig.isPasswordReset) {
            String pwd = (String) ConfigUtils.readConfig(activity, "loginFile", "password", "", 5);
            if (!TextUtils.isEmpty(pwd)) {
                passwordEdit.setText(pwd);
                AppConfig.isPasswordReset = false;
            }
        }
        // The receiver object is reused across view recreations, while registration happens on
        // every onCreateView.
        if (loginReceiver == null) loginReceiver = new LoginFreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("LoginFresh");
        activity.registerReceiver(loginReceiver, filter);
        // Kept true only while the view exists; onDestroyView sets it back to false.
        isShowBackDialog = true;
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the exception is caught and only printed.
        try {
            activity.unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShowBackDialog = false;
        // Hides the keyboard with the phone field's token, then detaches that field, because
        // onCreateView always builds a new one.
        ResourceUtils.hideKeyboard(activity, phoneEdit.getWindowToken());
        phoneContainer.removeView(phoneEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: it hides the navigation bar, and it pops this screen if a login
        // already succeeded elsewhere, for example after registering.
        this.showNavigationBar(false);
        if (AppHelper.isLogin(activity)) {
            navigationFragment.pop();
        }
    }

    /**
     * 设置当前fragment根结点
     */
    public void setmYnavigationFragment(AppsRootFragment rootFragment) {
        // Stores the root fragment that getmYnavigationFragment returns; nothing else in this
        // class reads it.
        this.rootFragment = rootFragment;
    }
}
