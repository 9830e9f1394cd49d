/*
 * Runs a withdrawal screen for brokerage money: it shows the available balance passed in through
 * the arguments, lets the user pick a destination bank card from a dialog, optionally asks for a
 * withdrawal password, and posts the requested amount to the server. onCreate reads the bean and
 * the server address, and onResume then posts the bank-list request. That response fills bankList
 * and immediately chains a limit request, whose min and max values fill the tip text. The submit
 * click validates the input and posts the withdrawal application. All three requests share one
 * HttpRequest and report back to httpRequestDidFinish, which tells them apart by comparing the
 * returned url with the stored url fields, so each field is set just before its post.
 */
package cn.tormerio.base.distribution_page;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.distribution.libary.BackCallback;
import cn.tormerio.base.distribution_adapter.DialogList_BankAdapter;
import cn.tormerio.base.mine.store.MineStore_DrawMoneyPasswordForgetSetFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.CallBackFragmentManager;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.BankConfirBean;
import cn.tormerio.base.vo.nh.BroKerageBean;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
@SuppressLint("ValidFragment")
public class DistriBution_BrokerageDrawMoneyFragment extends AppsNormalFragment implements View.OnClickListener, BackCallback,
		HttpRequestListener, LoadingCancelListener {

	/**
	 * Cached in onCreate and used as the context for requests, dialogs, toasts and preferences
	 * lookups.
	 */
	private FragmentActivity activity;

	/** 可提现金额 */
	private TextView balanceView;
	/** 提现金额 */
	EditText moneyInput;
	/** 转入账号 */
	TextView accountView;
	/** 转入账号提示 */
	TextView hintView;
	private LinearLayout accountLayout;
	/** 密码布局 */
	private LinearLayout passwordLayout;
	/** 提现密码 */
	private EditText passwordInput;
	/** 提现提示 */
	private TextView tipView;
	/** 忘记密码? */
	private TextView forgetPasswordView;
	/** 提现按钮 */
	private Button submitButton;

	/** 服务器地址 */
	private String serverUrl;
	/** 网络请求 */
	private HttpRequest httpRequest;
	/** BankList接口 */
	private String bankListUrl;
	/**
	 * Reassigned on every submit; any response whose url matches neither of the other two urls is
	 * treated as the withdrawal result.
	 */
	private String drawMoneyUrl;
	/**
	 * Null until the first bank-list response arrives, so the equals check against it cannot match
	 * before then.
	 */
	private String reflectLimitUrl;


	/**
	 * Created only when the bank dialog is first opened, so a bank-list response arriving earlier
	 * just stores the list.
	 */
	private DialogList_BankAdapter bankAdapter;
	/** 银行卡选择弹出框 */
	private Dialog bankDialog;
	private ListView bankListView;

	/** 加载控件 */
	private LoadingDialog loadingDialog;
	/** 密码 */
	private String password;
	/* 是否需要刷新 */
	private boolean needRefresh;
	/**
	 * Read from the "bean" argument; its member money is both the displayed balance and the upper
	 * bound checked on submit.
	 */
	private BroKerageBean brokerage;

	/**
	 * Null until the bank-list response parses; onResume keeps refetching while it is null or
	 * empty.
	 */
	List<BankConfirBean> bankList;
	/**
	 * Package-visible like the three views above; nothing in this class assigns it, and its value
	 * at submit is sent as memberBankId.
	 */
	String selectedBankId;
	/** 最低提现 */
	private String minMoney;
	/** 最高提现 */
	private String maxMoney;

	@Override
	public void Back(Bundle bundle) {
		// Makes the next onResume reload the bank list and, through the chained request, the
		// limits.
		needRefresh = true;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			// Bank-list response: it parses the cards, then starts the limit request.
			if (url == bankListUrl) {
				try {
					// A parse failure is only logged, and the limit request below still goes out.
					String bankJson = AppHelper.subStringToString(json);
					if (bankJson != null) {
						bankList = JSON.parseArray(bankJson, BankConfirBean.class);
						if (bankAdapter != null) {
							bankAdapter.setCount(bankList);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 加载提现限额
				if (httpRequest == null) {
					httpRequest = new HttpRequest(activity);
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("jsoncallback", "apps123callback");
				StringBuffer userStringBuffer = new StringBuffer();
				userStringBuffer = userStringBuffer.append(serverUrl).append("/EPlus/branch_getReflectLimitByApp.action");
				reflectLimitUrl = userStringBuffer.toString();
				if (loadingDialog != null) {
					loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_hint));
				}
				httpRequest.post(this, reflectLimitUrl, params);
			} else if(url.equals(reflectLimitUrl)){
				JSONObject dataObject = AppHelper.subStringToJSONObject(json);
				if (dataObject != null) {
					if (dataObject.has("minReflectMoney")
							&& !TextUtils.isEmpty(dataObject
									.getString("minReflectMoney"))) {
						minMoney = dataObject.getString("minReflectMoney");
					}

					if (dataObject.has("maxReflectMoney")
							&& !TextUtils.isEmpty(dataObject
									.getString("maxReflectMoney"))) {
						maxMoney = dataObject.getString("maxReflectMoney");
					}
					// Fields keep their earlier value when a key is missing or blank; e.g. min
					// "10" and max "5000" give "...最低10元,最高5000元", and a limit never received
					// prints as null.
					String tip = String.format("本日可转出1次,每次提取金额最低%s元,最高%s元", minMoney, maxMoney);
					tipView.setText(tip);
				}
			} else {
				try {
					JSONObject dataObject = AppHelper.subStringToJSONObject(json);
					if (dataObject != null) {
						// Success requires isSuccess to equal "1" after trimming, ignoring case,
						// so " 1 " counts but "true" does not.
						if (dataObject.has("isSuccess") && !TextUtils.isEmpty(dataObject.getString("isSuccess"))
								&& dataObject.getString("isSuccess").trim().equalsIgnoreCase("1")) {
							// 提现申请成功
							CallBackFragmentManager.getInstance().ToCallBackListen("DistriBution_BrokerageFragment");
							AppHelper.showDialog(activity, "提现成功！", new BrokerageDrawMoneyBackListener(this));
						} else {
							// 提现失败
							if (dataObject.has("msg") && !TextUtils.isEmpty(dataObject.getString("msg"))) {
								AppHelper.showDialog(activity, dataObject.getString("msg"));
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Reached after every branch, including caught parse errors, for any non-empty
			// response.
			onCancelLoadingDialog();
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
		switch (v.getId()) {
			case R.id.tv_account_layout:
				// The dialog is built once and reused; each listener gets this fragment and the
				// dialog so it can dismiss it.
				if (bankDialog == null) {
					bankDialog = new Dialog(activity, R.style.darg_dialog_bg_transparent);
					LinearLayout dialogContain = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.cs_all_list_dialog, null);
					bankListView = (ListView)dialogContain.findViewById(R.id.rl_dialog_ll_alllist);
					Button bt_dialog_dismiss = (Button)dialogContain.findViewById(R.id.bt_dialog_dismiss);
					 TextView tv_bank_confrim = (TextView)dialogContain.findViewById(R.id.tv_bank_confrim);
					tv_bank_confrim.setOnClickListener(new BankBindDialogConfirmListener(this,bankDialog));
					bt_dialog_dismiss.setOnClickListener(new DrawMoneyDialogDismissListener(this,bankDialog));
					bankListView.setOnItemClickListener(new BankCardSelectListener(this,bankDialog));
					//绑定布局
					bankDialog.setContentView(dialogContain, new ViewGroup.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
					// Built with whatever bankList holds now, which may still be null if the list
					// has not loaded.
					bankAdapter = new DialogList_BankAdapter(bankList, activity, bankListView);
					bankListView.setAdapter(bankAdapter);
					AppHelper.setDialogAnation(bankDialog);
				}
				//判断高度
				if(bankList!=null&&bankList.size()>6){
					bankListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 200)));
				}else if(bankList!=null){
					bankListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				}
				if (!bankDialog.isShowing()) {
					bankDialog.show();
				}
				break;
			case R.id.tv_fragment_forget_drawmoney_pass_hint:
				// 弹出忘记密码界面
				MineStore_DrawMoneyPasswordForgetSetFragment fragment = new MineStore_DrawMoneyPasswordForgetSetFragment();
				navigationFragment.pushNext(fragment, true);
				break;
			case R.id.bt_submit:
				// Checks run in this order: amount entered, account chosen, password (only when a
				// withdrawal password is set), then numeric parsing and the balance bound.
				if (TextUtils.isEmpty(moneyInput.getText().toString().trim())) {
					Toast.makeText(activity, "请输入提现金额！", Toast.LENGTH_SHORT).show();
					return;
				} else if (TextUtils.isEmpty(accountView.getText().toString().trim())) {
					Toast.makeText(activity, "请选择转入账号！", Toast.LENGTH_SHORT).show();
					return;
				} else {
					if (AppHelper.isSetDrawMoney(activity)) {
						password = passwordInput.getText().toString().trim();
						if (TextUtils.isEmpty(password)) {
							Toast.makeText(activity, "请输入提现密码！", Toast.LENGTH_SHORT).show();
							return;
						} else if (password.length() < 5) {
							Toast.makeText(activity, "提现密码不能少于6位！", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					// A null brokerage or an unparsable amount or balance all land in the catch
					// below and show the same error toast.
					Double drawMoney = 0.0;
					Double currentDraw = 0.0;
					try {
						drawMoney = Double.parseDouble(moneyInput.getText().toString().trim());
						currentDraw = Double.valueOf(brokerage.getMemberMoney());
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(activity, "提现金额错误！", Toast.LENGTH_SHORT).show();
						return;
					}
					// Equal amounts pass; e.g. with a balance of 100.00, 100.00 is allowed and
					// 100.01 is rejected.
					if (drawMoney > currentDraw) {
						// 提现金额不能超过可提现金额
						Toast.makeText(activity, "提现金额不能超过可提现金额！", Toast.LENGTH_SHORT).show();
						return;
					}
					// 提交提现信息
					String id = selectedBankId; // 银行ID
					// Formatted by getDoubleDigit, the same helper that shows the balance to two
					// decimals, before being sent as "money".
					String money = AppHelper.getDoubleDigit(drawMoney + "");
					if (httpRequest == null) {
						httpRequest = new HttpRequest(activity);
					}
					Map<String, String> params = new HashMap<String, String>();
					params.put("jsoncallback", "apps123callback");
					params.put("memberId", AppHelper.getMemBerId(activity));
					params.put("branchInfoId", AppHelper.getBrandInfoId(activity));
					params.put("memberBankId",id);
					params.put("money",money);
					// The password is sent only when non-empty, so accounts without a withdrawal
					// password omit the key.
					if (!TextUtils.isEmpty(password)) {
						params.put("password", password);
					}
					StringBuffer userStringBuffer = new StringBuffer();
					userStringBuffer = userStringBuffer.append(serverUrl)
							.append("/EPlus/branch_addReflectApply.action");
					drawMoneyUrl = userStringBuffer.toString();
					if (loadingDialog != null) {
						loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_hint));
					}
					httpRequest.post(this, drawMoneyUrl, params);
				}
				break;
			}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// getArguments must be non-null here, so the fragment has to be created with an arguments
		// bundle.
		brokerage=(BroKerageBean) getArguments().getSerializable("bean");
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		// Passing this as the cancel listener routes a cancelled loading dialog to
		// onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(activity, R.style.loading_dialog, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_distribution_brokerage_drawmoney, container, false);
		// 控件初始化
		forgetPasswordView = (TextView) rootView.findViewById(R.id.tv_fragment_forget_drawmoney_pass_hint);
		balanceView = (TextView) rootView.findViewById(R.id.tv_balance);
		tipView = (TextView) rootView.findViewById(R.id.tv_tip);
		passwordLayout = (LinearLayout) rootView.findViewById(R.id.rl_password);
		balanceView = (TextView) rootView.findViewById(R.id.tv_balance);
		moneyInput = (EditText) rootView.findViewById(R.id.et_money);
		accountView = (TextView) rootView.findViewById(R.id.tv_account);
		hintView = (TextView) rootView.findViewById(R.id.tv_account_hint);
		accountLayout = (LinearLayout) rootView.findViewById(R.id.tv_account_layout);
		passwordInput = (EditText) rootView.findViewById(R.id.et_password);
		submitButton = (Button) rootView.findViewById(R.id.bt_submit);
		//添加监听器
		accountLayout.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		// Shown to two decimals; if formatting throws, the raw member money string is shown
		// instead.
		if (brokerage != null) {
			try {
				// 格式化，保留两位小数
				balanceView.setText("￥" + AppHelper.getDoubleDigit(brokerage.getMemberMoney()));
			} catch (Exception e) {
				e.printStackTrace();
				balanceView.setText("￥" + brokerage.getMemberMoney());
			}
		}
		tipView.setVisibility(View.VISIBLE);

		// 判断是否设置提现密码
		if (AppHelper.isSetDrawMoney(activity)) {
			passwordLayout.setVisibility(View.VISIBLE);
			forgetPasswordView.setVisibility(View.VISIBLE);
		} else {
			passwordLayout.setVisibility(View.GONE);
			forgetPasswordView.setVisibility(View.GONE);
		}
		// 过滤金额
		moneyInput.addTextChangedListener(new AmountTextWatcher(this));
		return rootView;
	}


	@Override
	public void onDestroyView() {
		// 退出时隐藏软键盘
		ResourceUtils.hideKeyboard(activity, moneyInput.getWindowToken());
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setTitle("提现");
		showNavigationBar(true);
		// 如果数据还没加载或者数据发生变化则需要刷新一遍
		if (bankList == null || bankList.size() <= 0 || needRefresh) {
			if (httpRequest == null) {
				httpRequest = new HttpRequest(activity);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			params.put("memberId", AppHelper.getMemBerId(activity));
			StringBuffer userStringBuffer = new StringBuffer();
			userStringBuffer = userStringBuffer.append(serverUrl).append("/EPlus/branch_getMemberBankList.action");
			bankListUrl = userStringBuffer.toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_hint));
			}
			httpRequest.post(this, bankListUrl, params);
			needRefresh = true;
		}else{
			bankAdapter.setCount(bankList);
		}
	}
}
