/*
 * Changes a store's withdrawal password when the old one is known. onCreate reads the server base,
 * and onCreateView binds the three password fields, the submit button and the forgot-password
 * link. onClick either pushes the SMS reset page or validates the form and posts the change. The
 * response reaches httpRequestDidFinish, which parses it only when its url matches the
 * setPasswordUrl built during the submit.
 */
package cn.tormerio.base.mine.store;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
 * 门店提现密码修改页面
 */
@SuppressLint("ValidFragment")
public class MineStore_DrawMoneyPasswordSecondSetFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	/** 页面操作对象 */
	private FragmentActivity activity;
	/** 原提现密码输入框 */
	private EditText oldPasswordEdit;
	/** 新提现密码输入框 */
	private EditText newPasswordEdit;
	/** 再次确认新密码输入框 */
	private EditText confirmPasswordEdit;
	/** 提交 */
	private Button submitButton;
	/** 忘记密码 */
	private TextView forgetPasswordView;
	/** 请求 */
	private HttpRequest request;
	/** 设置提现密码url */
	private String setPasswordUrl;
	/** 与云端服务器进行交互的Url */
	private String serverUrl;
	/** 加载对话框 */
	private LoadingDialog loadingDialog;
	
	
	/**
	 * Only closes the loading dialog. No toast is shown, unlike on the reset-by-SMS page.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
	}

	/**
	 * An empty result skips all handling and leaves the loading dialog open.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		if(!TextUtils.isEmpty(result)){
			// Responses for any other url skip parsing but still close the dialog below.
			if(url==setPasswordUrl){
				try {
					JSONObject jsonObject = AppHelper.subStringToJSONObject(result);
					if(jsonObject != null){
						//设置提现密码成功后
						if(jsonObject.has("isSuccess") && !TextUtils.isEmpty(jsonObject.getString("isSuccess")) && jsonObject.getString("isSuccess").trim().equalsIgnoreCase("1")){
							AppHelper.showDialog(activity, "修改成功！", new PasswordSecondSetBackListener(this));
						}else{ 
							// On failure, a non-empty msg field is shown verbatim, and otherwise a
							// fixed failure text.
							if(jsonObject.has("msg") && !TextUtils.isEmpty(jsonObject.get("msg").toString())){
								AppHelper.showDialog(activity, jsonObject.get("msg").toString());
							}else{ 
								AppHelper.showDialog(activity, "修改失败！");
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			onCancelLoadingDialog();
		}
	}
	
	
	@Override
	public void onCancelLoadingDialog() {
		//关闭加载对话框
		if(loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		// Opens the reset-by-SMS page on top of this one through the navigation fragment. Nothing
		// is passed to it, because that page reads the phone number itself.
		case R.id.mine_store_mine_info_tv_forget_password:
			MineStore_DrawMoneyPasswordForgetSetFragment drawMoneyPasswordForgetSetFragment = new MineStore_DrawMoneyPasswordForgetSetFragment();
			this.navigationFragment.pushNext(drawMoneyPasswordForgetSetFragment, true);
			break;
		case R.id.mine_store_mine_info_btn_sure:
			// Validation stops at the first failed check with a toast. The order is: old password
			// present and at least 6 characters, new password likewise, confirmation likewise,
			// then new equals confirmation. For example, old "12345" stops at the first length
			// check before the new passwords are looked at.
			String oldPassword = oldPasswordEdit.getText().toString().trim();
			String newPassword = newPasswordEdit.getText().toString().trim();
			String confirmPassword = confirmPasswordEdit.getText().toString().trim();
			if(TextUtils.isEmpty(oldPassword)){
				Toast.makeText(activity, "请输入原密码！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(oldPassword.length()<6){
				Toast.makeText(activity, "原密码的长度不能少6位", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(newPassword)){
				Toast.makeText(activity, "请输入新提现密码！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(newPassword.length()<6){
				Toast.makeText(activity, "新提现密码的长度不能少6位", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(confirmPassword)){
				Toast.makeText(activity, "请再次输入新提现密码！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(confirmPassword.length()<6){
				Toast.makeText(activity, "再次输入新提现密码的长度不能少6位", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!newPassword.equals(confirmPassword)){
				Toast.makeText(activity, "两次密码输入不一致!", Toast.LENGTH_SHORT).show();
				return;
			}
			// Created on the first submit and reused for later submits.
			if(request==null)
				request = new HttpRequest(activity);
			// Sends the new password as password and the current one as oldPassword, plus the
			// branch id from AppHelper. The endpoint is the same one the first-time set page uses,
			// which sends no oldPassword.
			Map<String,String> paramsMap = new HashMap<String, String>();
			paramsMap.put("jsoncallback", "apps123callback");
			paramsMap.put("password", newPassword);
			paramsMap.put("oldPassword", oldPassword);
			paramsMap.put("branchInfoId", AppHelper.getBrandInfoId(activity));
			// Rebuilt on every submit, and httpRequestDidFinish compares the response url with
			// this latest value.
			setPasswordUrl = new StringBuffer().append(serverUrl).append("/EPlus/branch_setBranchPassword.action").toString();
			// Shown before posting so the response handler has an open dialog to dismiss.
			if(loadingDialog != null) 
				loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
			this.request.post(this, setPasswordUrl, paramsMap);
			break;
		}
	}
	
	
	/**
	 * Runs before onCreateView, so serverUrl and the loading dialog exist before any click. The
	 * dialog gets this fragment as its cancel listener.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
	}
	
	/**
	 * The layout is inflated without attaching to the container, and both clickable views route to
	 * onClick, which tells them apart by id.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		View mineSecondSetting = inflater.inflate(R.layout.mine_store_draw_money_password_second_set_fragment, container, false);
		oldPasswordEdit = (EditText) mineSecondSetting.findViewById(R.id.mine_store_mine_info_et_pre_password);
		newPasswordEdit = (EditText) mineSecondSetting.findViewById(R.id.mine_store_mine_info_et_new_password);
		forgetPasswordView = (TextView) mineSecondSetting.findViewById(R.id.mine_store_mine_info_tv_forget_password);
		confirmPasswordEdit = (EditText) mineSecondSetting.findViewById(R.id.mine_store_mine_info_et_new_password_aggin);
		submitButton = (Button) mineSecondSetting.findViewById(R.id.mine_store_mine_info_btn_sure);
		submitButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		return mineSecondSetting;
	}
	
	
	/**
	 * Hides the soft keyboard with the new-password field's window token before the views are
	 * destroyed.
	 */
	@Override
	public void onDestroyView() {
		ResourceUtils.hideKeyboard(activity, newPasswordEdit.getWindowToken());
		super.onDestroyView();
	}


	/**
	 * Title and navigation bar are reapplied on every resume, including after returning from the
	 * reset-by-SMS page.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setTitle("提现密码修改");
		showNavigationBar(true);
	}
	
}
