/*
 * Registers a member by mobile number and password, then logs the new member in locally and hands
 * any cart kept in the local database to the server. onClick validates the form and posts to
 * registerUrl. httpRequestDidFinish saves the returned ids to the loginFile config and sends a
 * series of login broadcasts and callbacks. It then either starts RegisterCartLoader on a new
 * thread or sends message 100002 to the handler. uploadShopCar posts the three StringBuffers to
 * addToCartUrl, and a successful reply deletes the uploaded rows before the LoginFagment callback
 * fires. The DAOs, the cart list and the buffers are fields shared across these steps.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.CallBackActivityManager;
import cn.tormerio.base.utilities.CallBackFragmentManager;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.MemberInfo;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.push.config.AppConfig;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员注册
 */
public class Mine_MemberRegisterFragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	Home_PageFragmentActivity activity;
	private ImageView agreeCheckBox;
	private LinearLayout submitLayout;
	private TextView captchaButton, agreementButton;
	private EditText loginNameEdit, mobileEdit, captchaEdit, passwordEdit, confirmPasswordEdit;
	HttpRequest httpRequest;
	String baseUrl;
	private String registerUrl;
	LoadingDialog loadingDialog;
	private MemberInfo memberInfo;
	private String memberId, token;
	
	//倒计时
	private int countdownMillis = 60*1000;
	private int countdownMessageWhat = 1;
	//协议是否被勾选
	boolean agreeChecked = false, agreeAccepted = true;
	// 手机格式的正则表达式
	private String phonePattern = "[1][358]\\d{9}";
	// 注册成功后遍历数据库，有数据需要保存
	private DatabaseHelper dbHelper;
	/**
	 * Opened in onCreate. If that fails, they stay null and the whole cart step after registration
	 * is skipped.
	 */
	private Dao<WShopCarBean, Integer> shopCarDao;
	Dao<WProuctDetailBean, Integer> productDetailDao;
	/**
	 * Filled by queryForAll in the registration reply and reused when the upload reply arrives, so
	 * the rows deleted are exactly the ones read then.
	 */
	List<WShopCarBean> shopCarList;
	/**
	 * Created empty in onCreate and sent as they stand by uploadShopCar as the amount, productId
	 * and modelId params.
	 */
	StringBuffer productIds, amounts, modelIds;
	// 添加商品到购物车url
	String addToCartUrl;

	// 将本地购物车数据上传到服务器
	void uploadShopCar() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		// The member id comes from AppHelper, not from the memberId field set in the registration
		// reply.
		params.put("memberId", AppHelper.getWSMemBerId(activity));
		params.put("jsoncallback", "appjsoncallback");
		params.put("amount", amounts.toString());
		params.put("productId", productIds.toString());
		params.put("modelId", modelIds.toString());
		// The dialog is shown before posting; both reply callbacks dismiss it.
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.sys_loading));
		}
		// addToCartUrl is assigned only here, so it stays null until the first upload.
		addToCartUrl = baseUrl + "/product_addShoppingCartList.action";
		httpRequest.post(this, addToCartUrl, params);
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String errorMessage) {
		// A failed cart upload still fires the LoginFagment callback, so the post-registration
		// flow continues. Any other failure, registration included, shows the
		// sys_getpwdmessagefail text.
		onCancelLoadingDialog();
		if (errorMessage == addToCartUrl) {
			CallBackActivityManager.getInstance().ToCallBackListen("LoginFagment");
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.sys_getpwdmessagefail), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String apiName, String responseString) {
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(responseString)) {
			// 注册成功
			if (apiName.equals(registerUrl)) {
				try {
					// The reply is parsed twice with fastjson: once as a generic object to read
					// code and reason, and once as MemberInfo for the member data.
					String jsonString = AppHelper.subString(responseString);
					com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonString);
					memberInfo = JSON.parseObject(jsonString, MemberInfo.class);
					if (memberInfo != null) {
						// code "0" means the server refused, and its reason is shown; any other
						// value is taken as success. A missing code yields null, and the resulting
						// exception is only logged by the outer catch.
						if (jsonObject.getString("code").equals("0")) {
							Toast.makeText(activity, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, activity.getResources().getString(R.string.sys_registersuccess), Toast.LENGTH_SHORT)
									.show();
							// memberId is also sent below as the xmppID, with the reply's pwd as
							// the XMPP password.
							memberId = memberInfo.getMember().getId();
							String fXId = memberInfo.getDistributeMemberId();
							String xmppPasswd = memberInfo.getMember().getPwd();
							// The member id is stored under WSmemberId, the distribute member id
							// under memberId, and the typed login name and phone alongside them.
							ConfigUtils.saveConfig(activity, "loginFile", "WSmemberId", memberId, 5, true);
							ConfigUtils.saveConfig(activity, "loginFile", "memberId", fXId, 5, true);
							ConfigUtils.saveConfig(activity, "loginFile", "FxLoginName", loginNameEdit.getText().toString(), 5, true);
							ConfigUtils.saveConfig(activity, "loginFile", "mobilePhone", mobileEdit.getText().toString(), 5, true);

							// 广播通知订单填写界面刷新地址信息
							LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_HandOrderFragment_add_address"));
							
							// 广播登录状态刷新
							Intent intent = new Intent();
							// LoginFresh goes through the Context's sendBroadcast, unlike the
							// LocalBroadcastManager intents, so receivers registered outside the
							// local manager get it.
							intent.setAction("LoginFresh");
							activity.sendBroadcast(intent);
							AppHelper.setLogin(true, activity);
							// 登录广播
							String loginAction = "FXLoginin" + AppsProjectInfo.getInstance(activity).appID;

							// The action is FXLoginin followed by the project appID, so only
							// receivers registered for this app's id match.
							Intent loginActionInteIntent = new Intent(loginAction);
							activity.sendBroadcast(loginActionInteIntent);

							// 通知APP登录
							String kickActionName = AppConfig.getInstance().getValue("kickAction", null) + "_"
									+ AppConfig.getInstance().getValue("appID", null);
							// The action name is the kickAction config value, an underscore and
							// the appID. setPackage limits delivery to this app's own package.
							Intent kickIntent = new Intent(kickActionName);
							kickIntent.setPackage(activity.getPackageName());
							kickIntent.putExtra("command", "LOGIN");
							kickIntent.putExtra("xmppID", memberId);
							kickIntent.putExtra("xmppPasswd", xmppPasswd);
							activity.sendBroadcast(kickIntent);
							
							// 通知购物车
							LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
							// 通知产品详情页面
							CallBackFragmentManager.getInstance().ToCallBackListen("ProductDetail_PageFragment");

							// 数据库中存入了购物车数据，则上传到服务器
							if (shopCarDao != null && productDetailDao != null) {
								// A query failure dismisses the dialog and returns, skipping both
								// the upload thread and the 100002 message.
								try {
									shopCarList = shopCarDao.queryForAll();
								} catch (SQLException e) {
									e.printStackTrace();
									onCancelLoadingDialog();
									return;
								}
								// A non-empty cart starts RegisterCartLoader with this fragment on
								// a new thread; an empty or null list sends message 100002 to the
								// handler instead.
								if (shopCarList != null && shopCarList.size() > 0) {

									new Thread(new RegisterCartLoader(this)).start();
								} else {
									Message msg = new Message();
									msg.what = 100002;
									handler.sendMessage(msg);
								}
							}

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (apiName == addToCartUrl) {
				try {
					org.json.JSONObject jsonObject = AppHelper.subStringToJSONObject(responseString);
					if (jsonObject != null) {
						// Success needs isSuccess to be present, non-empty and equal to "1"
						// ignoring case. Only then are the cart rows, and each row's shopping cart
						// detail list, deleted from the local database.
						if (jsonObject.has("isSuccess") && !TextUtils.isEmpty(jsonObject.getString("isSuccess"))) {
							if (jsonObject.getString("isSuccess").equalsIgnoreCase("1")) {
								// 购物车上传到服务器 成功后，清除数据库数据
								AppLog.d("TAG", "上传购物车成功");
								// shopCarList is the list read in the registration reply, so rows
								// added after that query are not deleted.
								shopCarDao.delete(shopCarList);
								for (int i = 0; i < shopCarList.size(); i++) {
									productDetailDao.delete(shopCarList.get(i).getShoppingCartList());
								}
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs whatever the upload result, even after a parse exception, so a finished
				// upload reply fires the login callback.
				CallBackActivityManager.getInstance().ToCallBackListen("LoginFagment");
				onCancelLoadingDialog();
			}
		}
	}

	/**
	 * Receives message 100002 when the local cart is empty after registration.
	 */
	Handler handler = new RegisterCartHandler(this);

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// agreeAccepted starts true while agreeChecked starts false, so submitting is allowed
			// before the checkbox is touched. The first tap sets both true and the checked image;
			// the next tap sets both false, which blocks submit.
			case R.id.mine_member_register_agrrellayout:
				//注册协议
				if(!agreeChecked){
					agreeCheckBox.setBackgroundResource(R.drawable.checked);
					agreeChecked= true;
					agreeAccepted = true;
				}else{
					agreeCheckBox.setBackgroundResource(R.drawable.unchecked);
					agreeChecked= false;
					agreeAccepted = false;
				}
				break;
			case R.id.mine_member_register_argeementbutton:
				// 关闭软键盘
				ResourceUtils.hideKeyboard(getActivity(), loginNameEdit.getWindowToken());
				// The agreement page is pushed onto the navigation stack, and its title is set on
				// its fragmentInfo after the push.
				Mine_MemberRegisterAgreeFragment memberRegisterAgreeFragment = new Mine_MemberRegisterAgreeFragment();
				// 显示会员协议页面
				navigationFragment.push(memberRegisterAgreeFragment, true);
				memberRegisterAgreeFragment.fragmentInfo.setTitle(activity.getResources().getString(R.string.mine_memberregisteragree_title));
				break;
			case R.id.mine_member_register_submitbutton:
				//检测手机格式
				if(!mobileEdit.getText().toString().matches(phonePattern)){
					// The number must fully match phonePattern: 11 digits, starting with 1
					// followed by 3, 5 or 8. 13812345678 passes; 17012345678 and 1381234567 are
					// rejected before any other check.
					Toast.makeText(activity, getResources().getString(R.string.ilegal_phone), Toast.LENGTH_SHORT).show();
					return;
				}
				// 关闭软键盘
				ResourceUtils.hideKeyboard(getActivity(), loginNameEdit.getWindowToken());
				// 验证输入框
				
				if (TextUtils.isEmpty(mobileEdit.getText().toString())) {
					// The remaining checks run in order and stop at the first failure; the
					// empty-field branches also clear that field.
					Toast.makeText(activity, getResources().getString(R.string.sys_phoneempty), Toast.LENGTH_SHORT).show();
					mobileEdit.setText("");
				}  else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
					Toast.makeText(activity, getResources().getString(R.string.sys_password), Toast.LENGTH_SHORT).show();
					passwordEdit.setText("");
				}else if(passwordEdit.getText().toString().length()<6||passwordEdit.getText().toString().length()>15){
					// The range is 6 to 15 inclusive on the untrimmed text, while the password
					// actually sent is trimmed.
					Toast.makeText(activity, getResources().getString(R.string.sys_passwordlengtherror), Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
					Toast.makeText(activity, getResources().getString(R.string.sys_password), Toast.LENGTH_SHORT).show();
					confirmPasswordEdit.setText("");
				} else if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
					Toast.makeText(activity, getResources().getString(R.string.sys_errorrenewpass), Toast.LENGTH_SHORT).show();					
				} else {
					// agreeAccepted, not agreeChecked, gates the request.
					if(!agreeAccepted){
						Toast.makeText(activity, activity.getResources().getString(R.string.sys_needagreeaccept), Toast.LENGTH_SHORT).show();
					}else{
					// The login name is not sent; it is only saved to config after success.
					String mobilePhone = mobileEdit.getText().toString().trim(), password = passwordEdit.getText().toString().trim();
					// 请求
					if (httpRequest == null) {
						httpRequest = new HttpRequest(activity);
					}
					Map<String, String> params = new HashMap<String, String>();
					// identity and deviceType are sent as fixed values, and token is the one read
					// from tokenFile in onCreate.
					params.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
					params.put("mobilePhone", mobilePhone);
					params.put("password", password);
					params.put("jsoncallback", "appjsoncallback");
					params.put("identity", "1");
					params.put("deviceType", "3");
					params.put("token", token);
					if (loadingDialog != null) {
						loadingDialog.show(ResourceUtils.getString(activity, R.string.sys_registering));
					}
					httpRequest.post(this, registerUrl, params);
				}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		httpRequest = new HttpRequest(activity);
		loadingDialog = new LoadingDialog(activity, R.style.loading_dialog, this);

		baseUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
		registerUrl = baseUrl + "/member_commonMemberRegistration.action";
		// The token is read once per creation and reused for every registration attempt.
		token = String.valueOf(ConfigUtils.readConfig(activity, "tokenFile", "token", null, 5));

		productIds = new StringBuffer();
		amounts = new StringBuffer();
		modelIds = new StringBuffer();
		// DatabaseHelper supplies both DAOs; an SQLException leaves them null and is only logged.
		dbHelper = new DatabaseHelper(activity);
		try {
			shopCarDao = dbHelper.getWShopCarBeanDao();
			productDetailDao = dbHelper.getWProuctDetailBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.mine_member_register, container, false);
		loginNameEdit = (EditText) mainView.findViewById(R.id.mine_member_register_loginnameedit);
		mobileEdit = (EditText) mainView.findViewById(R.id.mine_member_register_phoneedit);
		captchaEdit = (EditText) mainView.findViewById(R.id.mine_member_register_captchaedit);
		passwordEdit = (EditText) mainView.findViewById(R.id.mine_member_register_passwordedit);
		confirmPasswordEdit = (EditText) mainView.findViewById(R.id.mine_member_register_confirmpassedit);
		submitLayout = (LinearLayout) mainView.findViewById(R.id.mine_member_register_submitbutton);
		captchaButton = (TextView) mainView.findViewById(R.id.mine_member_repass_second_captchabutton);
		agreeCheckBox = (ImageView) mainView.findViewById(R.id.mine_member_register_agrrellayout);
		agreementButton = (TextView) mainView.findViewById(R.id.mine_member_register_argeementbutton);
		
		
		agreementButton.setOnClickListener(this);
		agreeCheckBox.setOnClickListener(this);
		captchaButton.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		// The right menu hidden here is made visible again in onDestroyView.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return mainView;
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Undoes onCreateView and onResume: the right menu is shown, the keyboard closed and the
		// bottom tab bar restored.
		activity.getRightMeunView().setVisibility(View.VISIBLE);
		ResourceUtils.hideKeyboard(activity, loginNameEdit.getWindowToken());
		setShowBottomTabbar(true);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		setShowBottomTabbar(false);
		super.onResume();
	}
}
