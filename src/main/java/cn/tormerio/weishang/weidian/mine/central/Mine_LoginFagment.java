/*
 * Runs the member login screen. It builds a phone field in code, checks the typed phone and
 * password, and posts them to the login endpoint under the server base path. Replies come back
 * through httpRequestDidFinish, which tells the login reply from the cart upload reply by
 * comparing requestId with the URL fields that were passed to post. A successful login saves
 * member ids and credentials to the loginFile config, marks the app logged in, and broadcasts to
 * other screens and to the push layer. Any rows in the local cart table then lead to a background
 * upload, and a successful upload deletes those same rows locally.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.CallBackActivityManager;
import cn.tormerio.base.utilities.CallBackFragmentManager;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.MemberInfo;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.base.member.MemberForgetPassFragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import cn.tormerio.weishang.R;

/**
 *
 * 会员登录界面
 */
public class Mine_LoginFagment extends AppsNormalFragment implements View.OnClickListener,HttpRequestListener, LoadingCancelListener{
	private ImageView backButton;
	/**
	 * Holds phoneInput, which onCreateView adds here and onDestroyView removes again.
	 */
	LinearLayout inputContainer;
	/**
	 * Created in code rather than taken from the layout; it is numeric and capped at 11
	 * characters.
	 */
	EditText phoneInput;
	private EditText passwordInput;
	private LinearLayout loginButton;
	private TextView registerButton;
	
	/**
	 * Cast from getActivity in onCreate, so the host must be a Home_PageFragmentActivity; every
	 * toast, config read and broadcast goes through it.
	 */
	Home_PageFragmentActivity activity;
	
	/**
	 * Shared by the login post and the cart post, and created again before each post if it is
	 * null.
	 */
	HttpRequest requestSender;
	/**
	 * Set in onCreate to the server address plus /EPlus; both endpoint URLs are built from it.
	 */
	String baseUrl;
	private String loginUrl;
	/**系统提示对话框*/
	LoadingDialog loadingDialog;
	private TextView forgetPasswordButton;
	
	/**
	 * Read once in onCreate and sent with every login request, together with branchInfoId.
	 */
	private String token;
	private String branchInfoId;
	/**上传购物车的url*/
	String shoppingCartUrl;
	
	private DatabaseHelper databaseHelper;
	private Dao<WShopCarBean, Integer> shopCarDao;
	Dao<WProuctDetailBean, Integer> productDetailDao;
	/**
	 * Holds the cart rows read at login, so the upload reply deletes exactly those rows and their
	 * product details.
	 */
	List<WShopCarBean> shopCarList;
	/**
	 * Joined into the amount, productId and modelId parameters of the cart upload; onCreate
	 * creates them empty.
	 */
	StringBuffer productIds,amounts,modelIds;
	//标识是否显示提示
	private boolean shouldShow = false;
	//是否要清空默认账号
	private boolean clearSavedPhone = false;
	private MemberInfo memberInfo;
	
	/**
	 * Built with this fragment; it receives the message that is sent when the local cart is empty
	 * after login.
	 */
	Handler messageHandler = new LoginCartHandler(this);
	
	//上传本地购物车到服务器
	void sendProductsToServer() {
		// Posts the three buffers as they stand at call time, with the stored member id; this
		// method reads them but adds nothing to them.
		if(requestSender == null)requestSender = new HttpRequest(activity);
		Map<String, String> map = new HashMap<String, String>();
		map.put("memberId", AppHelper.getWSMemBerId(activity));
		map.put("jsoncallback", "appjsoncallback");
		map.put("amount", amounts.toString());
		map.put("productId", productIds.toString());
		map.put("modelId", modelIds.toString());
		// Shown before the post and dismissed through onCancelLoadingDialog by the HTTP callbacks.
		if(loadingDialog != null)loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_message));
		// Stored in the field before posting because both callbacks identify the cart reply by
		// comparing requestId with this exact field.
		shoppingCartUrl = baseUrl + "/product_addShoppingCartList.action";
		requestSender.post(this, shoppingCartUrl, map);
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest request, String requestId) {
		// A failed cart upload still fires the LoginFagment callback, so the after-login flow goes
		// on without the upload; any other failure, such as the login post, only shows a
		// connection toast.
		onCancelLoadingDialog();
		if (requestId == shoppingCartUrl) {
			CallBackActivityManager.getInstance().ToCallBackListen("LoginFagment");
		}else {
			Toast.makeText(activity, activity.getResources().getString(R.string.connection_fail), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestId, String response) {
		// An empty reply does nothing, and the loading dialog is left as it is.
		if (!TextUtils.isEmpty(response)) {
			// The match is by reference, against the same String object that onClick passed to
			// post.
			if (requestId == loginUrl) {
				// AppHelper.subString pulls out the JSON text before fastjson maps it onto
				// MemberInfo; a parse error is only printed.
				String json= AppHelper.subString(response);
				try {
					memberInfo=JSON.parseObject(json, MemberInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (memberInfo!=null) {
					// Code "0" means wrong credentials; every other non-null code is handled as a
					// success, which expects getMemberList to hold at least one entry.
					if (memberInfo.getCode().equals("0")) {
						Toast.makeText(activity,"用户名或密码错误！", Toast.LENGTH_SHORT).show();
						onCancelLoadingDialog();
					} else {
						Toast.makeText(activity, activity.getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
						String hyId=memberInfo.getMemberList().get(0).getId();
						
						//存储xmppid 和xmpp登录密码
						String xmppPassword = memberInfo.getDistributeMemberpwd();
						String xmppUser = memberInfo.getDistributeMemberId();
						// Stays null when the reply has no order branch id, and that null is what
						// gets saved below.
						String orderBranchInfoId = null;
						if (!TextUtils.isEmpty(memberInfo.getOrderBranchInfoId())) {
							orderBranchInfoId = memberInfo.getOrderBranchInfoId();
						}
						
						// The action joins the push config's kickAction and appID values with an
						// underscore; for example, kick and 7 give kick_7.
						String kickAction = com.push.config.AppConfig.getInstance().getValue("kickAction", null)+"_" + com.push.config.AppConfig.getInstance().getValue("appID", null);
						Intent dintent = new Intent(kickAction);
						dintent.putExtra("command", "LOGIN");
						dintent.putExtra("xmppID", xmppUser);
						dintent.putExtra("xmppPasswd", xmppPassword);
						// setPackage limits delivery to this app's own receivers, which get the
						// LOGIN command with the xmpp id and password.
						dintent.setPackage(activity.getPackageName());
						activity.sendBroadcast(dintent);
						//验证成功
						ConfigUtils.saveConfig(activity, "loginFile", "orderBranchInfoId", orderBranchInfoId, 5, true);
						ConfigUtils.saveConfig(activity, "loginFile", "BrandInfoId", memberInfo.getDisBranchInfoId(), 5, true);
						ConfigUtils.saveConfig(activity, "loginFile", "WSmemberId", hyId, 5, true);
						ConfigUtils.saveConfig(activity, "loginFile", "memberId", xmppUser, 5, true);
						// The password is saved from the box before the next line clears it; in
						// the reverse order an empty string would be stored.
						ConfigUtils.saveConfig(activity, "loginFile", "password", passwordInput.getText().toString().trim(), 5, true);
						//清空密码框
						passwordInput.setText("");	
						// The typed phone is saved twice, as FxLoginName here and as mobilePhone
						// below, which is the key onCreateView reads to pre-fill the phone box.
						ConfigUtils.saveConfig(activity, "loginFile", "FxLoginName", phoneInput.getText().toString(), 5, true);
						AppHelper.setLogin(true, activity);
										// Unlike the kick intent, this broadcast has no package
										// set.
										String FX_IntentType = "FXLoginin"+ AppsProjectInfo.getInstance(activity).appID;
								                Intent LoginIntent = new Intent(FX_IntentType);
										activity.sendBroadcast(LoginIntent);	
						
						
						ConfigUtils.saveConfig(activity, "loginFile", "LoginName", memberInfo.getMemberList().get(0).getUserName(), 5, true);
						ConfigUtils.saveConfig(activity, "loginFile", "mobilePhone", phoneInput.getText().toString(), 5, true);
						AppHelper.setLogin(true, activity);
						
						// Local broadcasts reach only receivers registered in this process with
						// LocalBroadcastManager.
						LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
						
						// Only a screen opened with isShow also notifies the address step of the
						// order screen.
						if (shouldShow) {
							LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_HandOrderFragment_add_address"));
						}
						CallBackFragmentManager.getInstance().ToCallBackListen("ProductDetail_PageFragment");
						
						//检查上传购物车(Loading购物车)
						if (shopCarDao != null && productDetailDao != null) {
							try {
								shopCarList = shopCarDao.queryForAll();
								
								if (shopCarList != null && shopCarList.size() > 0) {
									// With rows present, the work moves to a new thread given this
									// fragment; with none, message 100002 goes to messageHandler
									// instead.
									new Thread(new LoginCartLoader(this)).start();
								} else {
									Message message = new Message();
									message.what = 100002;
									messageHandler.sendMessage(message);
								}
							} catch (SQLException e) {
								e.printStackTrace();
								// A query error dismisses the dialog, since neither the thread nor
								// the handler message is sent on this path.
								onCancelLoadingDialog();
							}
						}
						
						// The home page is notified only when the xmpp id is not empty.
						if(!TextUtils.isEmpty(xmppUser)) {
							LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Home_PageLayoutHomeFragmentActivity"));
						}
						
					}
				}
			}else if(requestId == shoppingCartUrl){
				try {
					JSONObject json = AppHelper.subStringToJSONObject(response);
					if (json != null) {
						// Success needs isSuccess to be present, not empty and equal to 1 ignoring
						// case; anything else leaves the local cart in place.
						if (json.has("isSuccess") && !TextUtils.isEmpty(json.getString("isSuccess"))) {
							if (json.getString("isSuccess").equalsIgnoreCase("1")) {
								//删除本地购物车
								AppLog.d("TAG", "上传购物车成功");
								//删除本地购物车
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
				
				// Runs whatever the upload outcome, including after a JSON or database error.
				CallBackActivityManager.getInstance().ToCallBackListen("LoginFagment");
				onCancelLoadingDialog();
			}
		}
	}
	@Override
	public void onBackPressed() {
		// 监听手机后退键
		super.onBackPressed();
		// After the default back handling, the host activity's exit is called.
		activity.exit();
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog != null) loadingDialog.dismiss();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// NavigationBar返回
		case R.id.navigate_bar_back:
			navigationFragment.pop();
			break;
		case R.id.forget_password_btn:
			// The typed phone is saved under mobilePhone, the key onCreateView reads, before
			// leaving this screen.
			if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
				ConfigUtils.saveConfig(activity, "loginFile", "mobilePhone", phoneInput.getText().toString(), 5, true);
			}
			// The forget-password screen opened here is the one from
			// cn.tormerio.weishang.base.member; its title is set after the push.
			MemberForgetPassFragment memberForgetPassFragment = new MemberForgetPassFragment();
			navigationFragment.pushNext(memberForgetPassFragment, true);
			memberForgetPassFragment.fragmentInfo.setTitle(activity.getResources().getString(R.string.retrieve_password));
			break;
		case R.id.mine_register_btn:
			if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
				ConfigUtils.saveConfig(activity, "loginFile", "mobilePhone", phoneInput.getText().toString(), 5, true);
			}
			Mine_MemberRegisterFragment mine_MemberRegisterFragment = new Mine_MemberRegisterFragment();
			navigationFragment.pushNext(mine_MemberRegisterFragment, true);
			mine_MemberRegisterFragment.fragmentInfo.setTitle(activity.getResources().getString(R.string.mine_user_register));
			
			break;
		case R.id.mine_login_btn:
			// The emptiness checks use untrimmed text, so input made only of spaces passes and is
			// sent trimmed as an empty value.
			if (TextUtils.isEmpty(phoneInput.getText().toString())) {
				Toast.makeText(activity, getResources().getString(R.string.login_name_tips), Toast.LENGTH_SHORT).show();
				break;
			} else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
				Toast.makeText(activity, getResources().getString(R.string.login_password_tips), Toast.LENGTH_SHORT).show();
				break;
			} 
			
			String username = phoneInput.getText().toString();
			String passWord = passwordInput.getText().toString();
			
			if(requestSender == null)requestSender = new HttpRequest(activity);
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobilePhone", username.trim());
			map.put("password", passWord.trim());
			map.put("identity", "1");
			map.put("jsoncallback", "appjsoncallback");
			// token and branchInfoId come from onCreate; identity, deviceType and jsoncallback are
			// fixed values.
			map.put("token", this.token);
			map.put("branchInfoId", this.branchInfoId);
			map.put("deviceType", "3");
			map.put("appId", AppsProjectInfo.getInstance(activity).getAppID());
			if(loadingDialog != null)loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_message));
			// The reply arrives in httpRequestDidFinish with loginUrl as its requestId.
			requestSender.post(this, loginUrl, map);
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity)getActivity();
		loadingDialog = new LoadingDialog(activity, R.style.CustomDialog,this); 
		requestSender = new HttpRequest(activity);
		baseUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus"; 
		loginUrl = baseUrl + "/member_commonMemberLogin.action";
		this.branchInfoId = AppHelper.getWSBrandInfoId(activity);
		// String.valueOf turns a null config value into the text null, so the token parameter is
		// never null.
		this.token = String.valueOf(ConfigUtils.readConfig(activity, "tokenFile", "token", null, 5));
		
		databaseHelper = new DatabaseHelper(activity);
		// If either DAO fails, the error is printed and the null check in the login reply skips
		// the cart step.
		try {
			shopCarDao = databaseHelper.getWShopCarBeanDao();
			productDetailDao = databaseHelper.getWProuctDetailBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		productIds = new StringBuffer();
		amounts = new StringBuffer();
		modelIds = new StringBuffer();
		// Both flags default to false when the fragment has no arguments.
		shouldShow = getArguments() == null? false:getArguments().getBoolean("isShow");
		clearSavedPhone = getArguments() == null? false:getArguments().getBoolean("isClear");
		
		// The back-confirm dialog is enabled only when isShow is false.
		if (shouldShow) {
			isShowBackDialog = false;
		} else {
			isShowBackDialog = true;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 编辑器布局
		View rootView = inflater.inflate(R.layout.weishang_mine_login_layout,container, false);
		inputContainer = (LinearLayout)rootView.findViewById(R.id.login_input_container);
		// A new phone box is made each time the view is built and fills the inflated container.
		phoneInput = new EditText(activity);
		LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		phoneInput.setTextSize(14);
		phoneInput.setHint(activity.getResources().getString(R.string.login_register_phone));
		phoneInput.setSingleLine();
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneInput.setBackgroundDrawable(null);
		phoneInput.setLines(1);
		//设置输入长度
		InputFilter[] filters = {new InputFilter.LengthFilter(11)};
		phoneInput.setFilters(filters);
		inputContainer.addView(phoneInput, editTextParams);
		String defaultPhone = (String) ConfigUtils.readConfig(activity, "loginFile", "mobilePhone", "", 5);
		// The saved phone is shown unless the isClear argument asks for a blank field.
		if (!TextUtils.isEmpty(defaultPhone) && !clearSavedPhone) {
			phoneInput.setText(defaultPhone);
		}
		backButton = (ImageView)rootView.findViewById(R.id.navigate_bar_back);
		passwordInput = (EditText)rootView.findViewById(R.id.mine_user_login_second);
		registerButton = (TextView)rootView.findViewById(R.id.mine_register_btn);
		loginButton = (LinearLayout)rootView.findViewById(R.id.mine_login_btn);
		forgetPasswordButton = (TextView)rootView.findViewById(R.id.forget_password_btn); 
		
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgetPasswordButton.setOnClickListener(this);
		
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The keyboard is hidden before removal because getWindowToken returns null once the view
		// is detached.
		ResourceUtils.hideKeyboard(activity, phoneInput.getWindowToken());
		inputContainer.removeView(phoneInput);
		setShowBottomTabbar(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		//修改密码后登陆界面默认密码（在恢复的输入框状态之后填入）
		if (AppConfig.isPasswordReset) {
			String password = (String) ConfigUtils.readConfig(activity, "loginFile", "password", "", 5);
			if(!TextUtils.isEmpty(password)) {
				passwordInput.setText(password);
				AppConfig.isPasswordReset = false;
			}
		}
		// With isShow the back button shows and the bottom tab bar is hidden; otherwise the
		// reverse.
		showNavigationBar(false);
		if (shouldShow) {
			backButton.setVisibility(View.VISIBLE);
			setShowBottomTabbar(false);
		} else {
			backButton.setVisibility(View.GONE);
			setShowBottomTabbar(true);
		}
	}
}
