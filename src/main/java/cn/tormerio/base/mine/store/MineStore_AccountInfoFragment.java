/*
 * Account-info screen that shows the signed-in member's name, phone and email and submits edits to
 * the server. onCreate reads the server address and builds the loading dialog, onCreateView binds
 * the views and click handlers, and onResume refills the fields from stored member data each time
 * the page is shown. Submitting validates the input, shows the loading dialog and posts a form to
 * member_editMember.action. The HTTP callbacks dismiss that dialog, and on success they save the
 * new email and name to the loginFile config before showing a confirmation.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号信息界面
 */
@SuppressLint("ValidFragment")
public class MineStore_AccountInfoFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	// 上下文
	private FragmentActivity activity;
	// 服务器地址
	private String serverUrl;

	// 密码修改布局
	private LinearLayout changePasswordRow;
	// 姓名输入
	private EditText nameInput;
	// 电话号码
	private TextView phoneText;
	// 电子邮件提示
	private TextView emailHint;
	// 电子邮件输入
	private EditText emailInput;
	// 提交按钮
	private Button submitButton;
	// Http请求
	private HttpRequest httpRequest;
	// 加载提示框
	private LoadingDialog loadingDialog;

	// 请求地址
	private String requestUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();

		// 获取服务器地址
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		// The fragment itself is passed as the cancel listener, so cancelling the dialog goes
		// through onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(activity,
				R.style.LoadingDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mine_store_account_info_fragment, container,
				false);

		changePasswordRow = (LinearLayout) rootView
				.findViewById(R.id.iv_change_password_row);
		nameInput = (EditText) rootView.findViewById(R.id.et_mine_name);
		phoneText = (TextView) rootView.findViewById(R.id.et_mine_phone);
		emailInput = (EditText) rootView.findViewById(R.id.et_mine_email);
		emailHint = (TextView) rootView.findViewById(R.id.et_mine_email_hint);
		submitButton = (Button) rootView.findViewById(R.id.set_submit);
		changePasswordRow.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("\u8d26\u53f7\u4fe1\u606f");

		showNavigationBar(true);

		// The fields are reset from stored member data on every resume, so unsaved edits are
		// replaced when the page returns.
		nameInput.setText(AppHelper.getMember(activity).getUserName());
		phoneText.setText(AppHelper.getMember(activity).getMobilePhone());
		emailHint.setVisibility(View.VISIBLE);
		emailInput.setVisibility(View.VISIBLE);
		emailInput.setText(AppHelper.getEmail(activity));
	}

	@Override
	public void onDestroyView() {
		// 隐藏键盘
		ResourceUtils.hideKeyboard(activity, emailInput.getWindowToken());
		super.onDestroyView();
	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_change_password_row:
			// 点击修改密码
			MineStore_MineInfoPasswordSecondFixFragment fragment = new MineStore_MineInfoPasswordSecondFixFragment();
			navigationFragment.pushNext(fragment, true);
			break;
		case R.id.set_submit:
			// The password saved in the loginFile config is read here and sent along with the
			// edited fields.
			String password = (String) ConfigUtils.readConfig(activity,
					"loginFile", "password", "",
					5);
			String userName = nameInput.getText().toString().trim();
			// The phone comes from a TextView filled in onResume rather than from an input box, so
			// the checks below validate the stored number.
			String mobilePhone = phoneText.getText().toString().trim();
			String email = emailInput.getText().toString().trim();

			// Checks run in this order: name, phone present, phone format. The first failure shows
			// a toast and nothing is sent.
			if (TextUtils.isEmpty(userName)) {
				Toast.makeText(activity, "\u8bf7\u8f93\u5165\u60a8\u7684\u59d3\u540d", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(mobilePhone)) {
				Toast.makeText(activity, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7!", Toast.LENGTH_SHORT).show();
			} else if (!AppHelper.isMobileNO(mobilePhone)) {
				Toast.makeText(activity, "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e!", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 检查邮箱
				if (TextUtils.isEmpty(email)) {
					// Email is optional: a blank one is sent as empty, while a malformed one shows
					// a toast and the break below leaves the switch before any request.
					email = "";
				} else if (!AppHelper.isEmail(email)) {
					Toast.makeText(activity, "\u90ae\u7bb1\u5730\u5740\u683c\u5f0f\u4e0d\u6b63\u786e!", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// 提交账号信息
				if (httpRequest == null) {
					httpRequest = new HttpRequest(activity);
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("jsoncallback", "apps123callback");
				params.put("memberId", AppHelper.getMemBerId(activity));
				params.put("password", password);
				params.put("userName", userName);
				params.put("mobilePhone", mobilePhone);
				params.put("email", email);
				// 请求地址
				requestUrl = new StringBuffer().append(serverUrl)
						.append("/EPlus/member_editMember.action").toString();
				if (loadingDialog != null) {
					loadingDialog.show(ResourceUtils.getString(activity,
							R.string.str_loading));
				}
				// requestUrl, built just above and kept in a field, lets httpRequestDidFinish
				// match this response against it.
				httpRequest.post(this, requestUrl, params);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/*
	 * 请求错误
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
		// A failed request only closes the loading dialog and shows no message.
		onCancelLoadingDialog();
	}

	/*
	 * 请求成功
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest,
			String requestUrl, String result) throws JSONException {
		if (!TextUtils.isEmpty(result)) {
			// The URL is compared with == against the stored field, which matches only the same
			// String instance.
			if (requestUrl == this.requestUrl) {
				JSONObject data = null;
				try {
					data = AppHelper.subStringToJSONObject(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An unparseable body leaves data null, so the dialog is closed and nothing else
				// happens.
				if (data == null) {
					onCancelLoadingDialog();
					return;
				}
				// Success requires an isSuccess field whose trimmed value is "1", compared
				// ignoring case.
				if (!TextUtils.isEmpty(data.toString())
						&& data.has("isSuccess")
						&& !TextUtils.isEmpty(data.getString("isSuccess"))
						&& data.getString("isSuccess").trim()
								.equalsIgnoreCase("1")) {
					// 保存邮箱地址
					ConfigUtils.saveConfig(activity, "loginFile",
							"email", emailInput.getText().toString(),
							5, true);
					// 保存用户姓名
					ConfigUtils.saveConfig(activity, "loginFile",
							"LoginName", nameInput.getText()
									.toString().trim(), 5,
							true);
					// The email is saved untrimmed and the name trimmed, while the posted values
					// were both trimmed.
					AppHelper.showDialog(activity, "\u63d0\u4ea4\u6210\u529f\uff01",
							new AccountInfoBackListener(this));
				} else {
					// On failure a reason dialog appears only when code is "0"; any other code
					// ends quietly apart from closing the loading dialog.
					if (!TextUtils.isEmpty(data.toString())
							&& data.has("code")
							&& !TextUtils.isEmpty(data.getString("code"))
							&& data.getString("code").trim()
									.equalsIgnoreCase("0")) {
						AppHelper.showDialog(activity, data.getString("reason"));
					}
				}
			}
			onCancelLoadingDialog();
		}
	}
}
