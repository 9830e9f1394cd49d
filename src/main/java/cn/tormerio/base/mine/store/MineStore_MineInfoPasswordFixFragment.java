/*
 * Changes the signed-in member's password. onClick checks that both fields are filled and equal,
 * then shows the loading dialog and posts the new password with the member id from AppHelper to
 * the edit-member action. httpRequestDidFinish shows a success dialog for isSuccess 1 or the
 * server's reason for code 0, then hides the loading dialog.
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
 * 密码设置
 */
@SuppressLint("ValidFragment")
public class MineStore_MineInfoPasswordFixFragment extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	private FragmentActivity activity;
	/** 新密码 */
	private EditText passwordInput;
	/** 再次输入密码 */
	private EditText confirmInput;
	/** 修改密码按钮 */
	private Button submitButton;
	/** 服务器地址 */
	private String serverUrl;
	/** 请求提示加载动画 */
	private LoadingDialog loadingDialog;
	/** 网络请求 */
	private HttpRequest httpRequest;
	/** 请求URL */
	private String requestUrl;

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String json) throws JSONException {
		// An empty reply returns early, so the loading dialog is not dismissed on this path.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		// Reply recognised by reference to the requestUrl String built in onClick.
		if (url == requestUrl) {
			JSONObject jsObj = null;
			try {
				// A parse failure leaves jsObj null, so no dialog is shown, but the loading dialog
				// is still hidden.
				jsObj = AppHelper.subStringToJSONObject(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (jsObj != null && !TextUtils.isEmpty(jsObj.toString()) && jsObj.has("isSuccess")
					&& !TextUtils.isEmpty(jsObj.getString("isSuccess"))
					&& jsObj.getString("isSuccess").trim()
							.equalsIgnoreCase("1")) {
				AppHelper.showDialog(activity, "设置成功！");
			} else if (jsObj != null && !TextUtils.isEmpty(jsObj.toString())
					&& jsObj.has("code")
					&& !TextUtils.isEmpty(jsObj.getString("code"))
					&& jsObj.getString("code").trim()
							.equalsIgnoreCase("0")) {
				// Code "0" is checked only when isSuccess is missing, empty or not "1". getString
				// throws JSONException if "reason" is absent, which this method declares.
				AppHelper.showDialog(activity, jsObj.getString("reason"));
			}
		}
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 提交
		case R.id.button_ps_submit:
			String psString = passwordInput.getText().toString().trim();
			String cnpsString = confirmInput.getText().toString().trim();
			// Checks run in order and stop at the first failure, each with its own toast. Inputs
			// are trimmed, so a whitespace-only entry counts as empty and surrounding spaces are
			// not sent.
			if (TextUtils.isEmpty(psString)) {
				Toast.makeText(activity, "请输入您的新密码!", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(cnpsString)) {
				Toast.makeText(activity, "请再次输入您的新密码!", Toast.LENGTH_SHORT).show();
			} else if (!psString.equals(cnpsString)) {
				Toast.makeText(activity, "两次输入的密码不一样!", Toast.LENGTH_SHORT).show();
			} else {
				// The HttpRequest is created on the first valid submit and reused afterwards.
				if (httpRequest == null) {
					httpRequest = new HttpRequest(activity);
				}
				Map<String, String> param = new HashMap<String, String>();
				// 默认参数
				param.put("jsoncallback", "apps123callback");

				param.put("memberId", AppHelper.getWSMemBerId(activity));
				param.put("password", psString);
				requestUrl = new StringBuffer().append(serverUrl)
						.append("/EPlus/member_editMember.action")
						.toString();

				if (loadingDialog != null) {
					loadingDialog.show(ResourceUtils.getString(activity,
							R.string.apps123_loading));
				}
				httpRequest.post(this, requestUrl, param);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.calendar_dialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_password_setting,
				container, false);
		passwordInput = (EditText) view.findViewById(R.id.editText_ps_password);
		confirmInput = (EditText) view
				.findViewById(R.id.editText_ps_confirmPassword);
		submitButton = (Button) view.findViewById(R.id.button_ps_submit);
		submitButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("密码设置");
		showNavigationBar(true);
	}
}
