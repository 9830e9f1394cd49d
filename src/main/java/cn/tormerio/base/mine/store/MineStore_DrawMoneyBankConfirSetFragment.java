/*
 * Collects a bank choice, an account holder name and an account number, checks them, and posts
 * them to the add-account endpoint. The bank is chosen on MineStore_BankListFragment, which gets
 * this fragment as its BackCallback and returns the choice through Back as a Bankbean under
 * "bean". After a successful bind it calls the BackCallback given to its constructor, if there is
 * one, with an empty Bundle, then pops itself off the navigation stack.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.distribution.libary.BackCallback;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.Bankbean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import cn.tormerio.base.R;

/**
 * 创建提现账号页面
 * 
 */
@SuppressLint("ValidFragment")
public class MineStore_DrawMoneyBankConfirSetFragment extends AppsNormalFragment implements View.OnClickListener, BackCallback, HttpRequestListener,
							LoadingCancelListener{
	private FragmentActivity activity;
	private LinearLayout bankSelectLayout;
	private TextView bankNameText;
	private EditText userNameEdit;
	private EditText cardNoEdit;
	private Button confirmButton;
	/**
	 * Set only through Back; it stays null until a bank is chosen, and while null it blocks
	 * submission.
	 */
	private Bankbean selectedBank;
	private String url;
	private LoadingDialog loadingDialog;
	private HttpRequest request;
	private String userName;
	private String cardNo;
	private String serverUrl;
	/**
	 * Caller to notify after a successful bind; null when the no-argument constructor is used.
	 */
	private BackCallback callback;

	public MineStore_DrawMoneyBankConfirSetFragment() {
		
	}
	public MineStore_DrawMoneyBankConfirSetFragment(BackCallback backCallback) {
		this.callback = backCallback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.mine_store_draw_money_bank_confir_set_fragment, container, false);
		bankNameText = (TextView) layout.findViewById(R.id.mine_store_drawpassword_account_tv_bank_name);
		bankSelectLayout = (LinearLayout) layout.findViewById(R.id.mine_store_drawpassword_account_linear_bank_choice);
		userNameEdit = (EditText) layout.findViewById(R.id.mine_store_drawpassword_account_et_name);
		cardNoEdit = (EditText) layout.findViewById(R.id.mine_store_drawpassword_account_et_bank_num);
		confirmButton = (Button) layout.findViewById(R.id.mine_store_drawpassword_account_btn_sure);
		
		bankSelectLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("提现账号设置");
		showNavigationBar(true);
		// Reapplies the chosen bank name, since a freshly inflated layout would not carry it.
		if(selectedBank != null){
			bankNameText.setText(selectedBank.getBankName());
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mine_store_drawpassword_account_linear_bank_choice:
			MineStore_BankListFragment mFragment = new MineStore_BankListFragment(this);
			navigationFragment.pushNext(mFragment, true);
			break;
		case R.id.mine_store_drawpassword_account_btn_sure:
			// The checks run in order and stop at the first failure: a bank is chosen, the trimmed
			// name is non-empty, the trimmed number is non-empty, and the number has at least 9
			// characters.
			if(selectedBank == null){
				Toast.makeText(activity, "请选择您需要绑定的账号类型！", Toast.LENGTH_SHORT).show();
				return;
			}
			userName = userNameEdit.getText().toString().trim();
			if(TextUtils.isEmpty(userName)){
				Toast.makeText(activity, "用户姓名不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			cardNo = cardNoEdit.getText().toString().trim();
			if(TextUtils.isEmpty(cardNo)){
				Toast.makeText(activity, "账号不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Example: "12345678" has 8 characters and is rejected, while "123456789" passes and
			// is submitted.
			if(!TextUtils.isEmpty(cardNo) && cardNo.length() < 9){
				Toast.makeText(activity, "账号长度不能少于9位", Toast.LENGTH_SHORT).show();
				return;
			}else{
				//提交绑定接口
				if (request == null) {
					request = new HttpRequest(activity);	
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("jsoncallback", "apps123callback");
				params.put("memberId", AppHelper.getMemBerId(activity));
				params.put("bankId", selectedBank.getId());
				params.put("userName", userName);
				// The account number goes under the key "cartNO", the same spelling BankConfirBean
				// exposes through getCartNO.
				params.put("cartNO", cardNo);
				url = new StringBuffer().append(serverUrl).append("/EPlus/branch_addMemberBank.action").toString();
				if(loadingDialog != null)
				loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
				request.post(this, url, params);
			}
			break;
		}
	}
	@Override
	public void Back(Bundle bundle) {
		// A null bundle or a missing "bean" shows an error toast and keeps any earlier choice.
		if(bundle != null && bundle.getSerializable("bean") != null){
			selectedBank = (Bankbean) bundle.getSerializable("bean");
			// The view may not exist yet when Back runs; in that case onResume sets the text
			// later.
			if(bankNameText != null)
			bankNameText.setText(selectedBank.getBankName());
		}else{
			Toast.makeText(activity, "数据返回错误", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onDestroyView() {
		// Hides the soft keyboard using the name field's window token before the view is torn
		// down.
		ResourceUtils.hideKeyboard(activity, userNameEdit.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestUrl) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl,
			String response) {
		if (!TextUtils.isEmpty(response)) {
			if (requestUrl == url) {
				try {
					JSONObject jsonObject = AppHelper.subStringToJSONObject(response);
					if (jsonObject != null) {
						// Success here is read from "isSuccess" equal to "1" after trimming;
						// otherwise a non-empty "msg" from the server is shown, and if there is
						// neither, nothing is shown.
						if (jsonObject.has("isSuccess") && !TextUtils.isEmpty(jsonObject.getString("isSuccess")) && jsonObject.getString("isSuccess").trim().equalsIgnoreCase("1")) {
							Toast.makeText(activity, "绑定成功！", Toast.LENGTH_SHORT).show();
							if(callback != null){
								callback.Back(new Bundle());
							}
							// The callback runs before pop, so when it is the account list
							// fragment, its refresh flag is already set when that fragment
							// resumes.
							navigationFragment.pop();
						} else if(jsonObject.has("msg") && !TextUtils.isEmpty(jsonObject.getString("msg"))){
							AppHelper.showDialog(activity, jsonObject.getString("msg"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Dismissed only after a non-empty response; a failed request is handled by
			// httpRequestDidFail.
			onCancelLoadingDialog();
		}
		
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
