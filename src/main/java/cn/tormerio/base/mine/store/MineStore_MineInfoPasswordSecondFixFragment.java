/*
 * Screen for changing the login password. onCreate reads the server address and builds the loading
 * dialog, and onCreateView binds the three inputs and the submit button. onClick checks, in order,
 * that the old password is present and equals the saved one, that both new entries are present,
 * and that they match; the first failure shows a toast and stops. Only when all checks pass is the
 * new password posted. If the server reports isSuccess "1", the new password replaces the saved
 * one.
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
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.R;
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

/**
 * 账号信息——修改登录密码（原密码、新密码、再次输入新密码）
 */
@SuppressLint("ValidFragment")
public class MineStore_MineInfoPasswordSecondFixFragment extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	private FragmentActivity activity;
	/** 原密码 */
	private EditText oldPasswordEdit;
	/** 新密码 */
	private EditText newPasswordEdit;
	/** 再次输入新密码 */
	private EditText confirmPasswordEdit;
	/** 服务器地址 */
	private String serverUrl;
	/** 请求URL */
	private String requestUrl;
	/** 提交的新密码 */
	private String newPassword;
	/**
	 * Created on the first valid submit and reused for later ones.
	 */
	private HttpRequest httpRequest;
	private LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.calendar_dialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_store_draw_money_password_second_set_fragment, container, false);
		oldPasswordEdit = (EditText) view.findViewById(R.id.mine_store_mine_info_et_pre_password);
		newPasswordEdit = (EditText) view.findViewById(R.id.mine_store_mine_info_et_new_password);
		confirmPasswordEdit = (EditText) view.findViewById(R.id.mine_store_mine_info_et_new_password_aggin);
		Button submitButton = (Button) view.findViewById(R.id.mine_store_mine_info_btn_sure);
		submitButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("密码修改");
		showNavigationBar(true);
	}

	@Override
	public void onDestroyView() {
		// The keyboard is hidden using an input's window token while the view still exists.
		ResourceUtils.hideKeyboard(activity, newPasswordEdit.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// Inputs are trimmed, so surrounding spaces take no part in the checks or in the submitted
		// password.
		String oldPassword = oldPasswordEdit.getText().toString().trim();
		String password = newPasswordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		// The old password is compared only with the value saved in loginFile. The request that
		// follows does not send it.
		String savedPassword = (String) ConfigUtils.readConfig(activity, "loginFile", "password", "", 5);
		if (TextUtils.isEmpty(oldPassword)) {
			Toast.makeText(activity, "请输入原密码!", Toast.LENGTH_SHORT).show();
		} else if (!oldPassword.equals(savedPassword)) {
			Toast.makeText(activity, "原密码不正确!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(activity, "请输入您的新密码!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(confirmPassword)) {
			Toast.makeText(activity, "请再次输入您的新密码!", Toast.LENGTH_SHORT).show();
		} else if (!password.equals(confirmPassword)) {
			Toast.makeText(activity, "两次输入的密码不一样!", Toast.LENGTH_SHORT).show();
		} else {
			if (httpRequest == null) {
				httpRequest = new HttpRequest(activity);
			}
			// Kept so httpRequestDidFinish saves exactly the password that was sent.
			newPassword = password;
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			params.put("memberId", AppHelper.getMemBerId(activity));
			params.put("password", password);
			// Stored so httpRequestDidFinish can tell which request a response belongs to.
			requestUrl = new StringBuffer().append(serverUrl).append("/EPlus/member_editMember.action").toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity, R.string.apps123_loading));
			}
			httpRequest.post(this, requestUrl, params);
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// A failed request only closes the dialog and shows no message.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String json) throws JSONException {
		onCancelLoadingDialog();
		// The dialog is closed first in every case. Empty responses and responses whose url is not
		// requestUrl are then ignored.
		if (TextUtils.isEmpty(json) || url != requestUrl) {
			return;
		}
		JSONObject jsObj = AppHelper.subStringToJSONObject(json);
		// Success requires isSuccess to equal "1" after trimming. Otherwise the server's reason is
		// shown if there is one, or a generic failure message.
		if (jsObj != null && jsObj.has("isSuccess") && jsObj.getString("isSuccess").trim().equals("1")) {
			// 保存新密码
			ConfigUtils.saveConfig(activity, "loginFile", "password", newPassword, 5, true);
			AppHelper.showDialog(activity, "修改成功！", new FragmentBackListener(this));
		} else if (jsObj != null && jsObj.has("reason")) {
			AppHelper.showDialog(activity, jsObj.getString("reason"));
		} else {
			AppHelper.showDialog(activity, "修改失败！");
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
