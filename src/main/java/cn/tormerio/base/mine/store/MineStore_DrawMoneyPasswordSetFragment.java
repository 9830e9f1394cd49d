/*
 * Sets a store's withdrawal password for the first time. The flow matches the change page: onClick
 * validates two matching entries and posts them with the branch id, and httpRequestDidFinish
 * parses the response for the URL it posted to. On success it also calls ConfigUtils.saveConfig
 * with a drawMoney flag before showing the success dialog. The forgot-password link pushes the SMS
 * reset page instead.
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
import cn.tormerio.base.utilities.ConfigUtils;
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
 * 门店提现密码设置页面
 */
@SuppressLint("ValidFragment")
public class MineStore_DrawMoneyPasswordSetFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	/** 页面操作对象 */
	private FragmentActivity activity;
	/** 密码输入框 */
	private EditText passwordEdit;
	/** 确定密码输入框 */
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
	 * A failure only closes the loading dialog and shows no message.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
	}

	/**
	 * An empty result skips all handling, and the loading dialog stays open.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		if(!TextUtils.isEmpty(result)){
			// Responses for other urls are not parsed but still reach the dismiss call below.
			if(url==setPasswordUrl){
				try {
					JSONObject jsonObject = AppHelper.subStringToJSONObject(result);
					if(jsonObject != null){
						//设置提现密码成功后
						if(jsonObject.has("isSuccess") && !TextUtils.isEmpty(jsonObject.getString("isSuccess")) && jsonObject.getString("isSuccess").trim().equalsIgnoreCase("1")){
							// The ConfigUtils call runs before the dialog appears, so it happens
							// whatever the user then does with the dialog.
							ConfigUtils.saveConfig(activity, "loginFile", "drawMoney", "isSuccess", 5, true);
							AppHelper.showDialog(activity, "设置成功！", new PasswordSetBackListener(this));
						}else{
							AppHelper.showDialog(activity, "设置失败！");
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
		case R.id.mine_store_mine_info_btn_sure:
			// Checks stop at the first failure with a toast. The order is: password present and at
			// least 6 characters, confirmation likewise, then both equal. For example, "12345"
			// typed twice stops at the first length check, and the equality check never runs.
			String password = passwordEdit.getText().toString().trim();
			String confirmPassword = confirmPasswordEdit.getText().toString().trim();
			if(TextUtils.isEmpty(password)){
				Toast.makeText(activity, "请输入提现密码！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(password.length()<6){
				Toast.makeText(activity, "设置密码的长度不能少6位", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(confirmPassword)){
				Toast.makeText(activity, "请再次输入提现密码！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(confirmPassword.length()<6){
				Toast.makeText(activity, "再次输入提现密码的长度不能少6位", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!password.equals(confirmPassword)){
				Toast.makeText(activity, "两次密码输入不一致!", Toast.LENGTH_SHORT).show();
				return;
			}
			// Created on the first submit and reused afterwards.
			if(request==null)
				request = new HttpRequest(activity);
			// Only the password and the branch id are sent, with no old password, to the same
			// action the change page posts to.
			Map<String,String> paramsMap = new HashMap<String, String>();
			paramsMap.put("jsoncallback", "apps123callback");
			paramsMap.put("password", password);
			paramsMap.put("branchInfoId", AppHelper.getBrandInfoId(activity));
			// Rebuilt on every submit. httpRequestDidFinish parses only the response for this
			// latest value.
			setPasswordUrl = new StringBuffer().append(serverUrl).append("/EPlus/branch_setBranchPassword.action").toString();
			// Shown before the post so the response handler has an open dialog to close.
			if(loadingDialog != null)
				loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
			this.request.post(this, setPasswordUrl, paramsMap);
			break;
		case R.id.mine_store_mine_info_tv_forget_password:
			// Pushes the reset-by-SMS page over this one, so going back returns here.
			MineStore_DrawMoneyPasswordForgetSetFragment drawMoneyPasswordForgetSetFragment = new MineStore_DrawMoneyPasswordForgetSetFragment();
			this.navigationFragment.pushNext(drawMoneyPasswordForgetSetFragment, true);
			break;
		}
	}
	
	
	/**
	 * Runs before onCreateView, so serverUrl and the loading dialog are ready before any click
	 * arrives.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View oneSetting = inflater.inflate(R.layout.mine_store_draw_money_password_set_fragment, container, false);
		// The single password field uses the layout's new-password id, and the same id is used for
		// it on the change page.
		passwordEdit = (EditText) oneSetting.findViewById(R.id.mine_store_mine_info_et_new_password);
		forgetPasswordView = (TextView) oneSetting.findViewById(R.id.mine_store_mine_info_tv_forget_password);
		confirmPasswordEdit = (EditText) oneSetting.findViewById(R.id.mine_store_mine_info_et_new_password_aggin);
		submitButton = (Button) oneSetting.findViewById(R.id.mine_store_mine_info_btn_sure);
		forgetPasswordView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		return oneSetting;
	}

	/**
	 * Hides the soft keyboard with the password field's window token before the views are torn
	 * down.
	 */
	@Override
	public void onDestroyView() {
		ResourceUtils.hideKeyboard(activity, passwordEdit.getWindowToken());
		super.onDestroyView();
	}
	
	/**
	 * Title and navigation bar are reapplied on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setTitle("提现密码设置");
		showNavigationBar(true);
	}
	
}
