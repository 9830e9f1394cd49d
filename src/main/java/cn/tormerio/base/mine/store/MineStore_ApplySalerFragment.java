/*
 * Runs a shop application form: it loads any existing application from the server to pre-fill the
 * fields, sends an SMS captcha behind a 60-second countdown, and submits the application. onCreate
 * builds three endpoint URLs from the configured server and posts the load request at once.
 * httpRequestDidFinish tells the replies apart by comparing the request URL with those three
 * strings. Type and region are picked on pushed child fragments, which leave their choices in
 * static fields of their own classes. onResume copies those fields into distributeType, area and
 * the labels, and submission reads the region ids from them directly.
 */
package cn.tormerio.base.mine.store;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.RsaKeys;
import cn.tormerio.base.utilities.ImagePicker;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.ApplyOrderInfo;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.ShopApplyInfo;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MineStore_ApplySalerFragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	/**
	 * 类型
	 */
	private LinearLayout distributionTypeLayout;
	private RelativeLayout supplyTypeLayout;

	/**
	 * 名称编号
	 */
	EditText branchNameEdit;
	public static final String appDirPath = Environment.getExternalStorageDirectory() + "/example_app";
	
	/**
	 * 省市区
	 */
	private RelativeLayout provinceLayout;
	private EditText addressEdit;
	ImageView headImage;
	private EditText headEdit;

	/* 验证码发送按钮 */
	TextView captchaButton;

	
	/**
	 * 类型名称
	 */
	private TextView typeText;
	/**
	 * 地址
	 */
	private TextView areaText;
	/**
	 * 手机号，验证码
	 */
	private TextView phoneText;
	private EditText captchaEdit;

	private Button submitButton;

	private String serverUrl;
	private String captchaUrl;
	private String applyUrl;
	private String applyOrderUrl;
	/** http请求 */
	private HttpRequest httpRequest;
	private LoadingDialog loadingDialog;
	private Dialog successDialog;
	/**
	 * 获取当前用户memberId
	 */
	private String memberId;

	/**
	 * 提交服务器返回结果
	 */
	private ShopApplyInfo shopApplyInfo;
	/**
	 * 获取已有的店铺信息
	 */
	private ApplyOrderInfo applyOrderInfo;
	
	private String distributeType;
	private String area = "";
	private String distributeTypeName = "";
	FragmentActivity activity;

	/**
	 * Sent unchanged with the load request and passed as the "applyOrderType" argument to the type
	 * and province pickers.
	 */
	private String applyOrderType = "2";

	/** 计时器Handler添加的标致位 */
	int countdownMessage = 1;
	/** 计时器运行的总时间 */
	int countdownMillis = 60 * 1000;

	private ImagePicker imagePicker;
	public String imageUrl = null;

	/**
	 * 计时器
	 */
	Handler countdownHandler = new Handler() {
		// Each tick shows the seconds left and then subtracts one second. Worked through: the
		// first message shows "60s" and leaves 59000, and the tick that shows "1s" leaves 0. The
		// next message then restores the retry text, re-enables the button and resets the count to
		// 60000, so a full run takes 61 messages about one second apart.
		public void handleMessage(Message msg) {
			if (msg.what == countdownMessage) {
				if (countdownMillis <= 0) {
					captchaButton.setText(getResources().getString(R.string.regCaptchaAgain));
					captchaButton.setEnabled(true);
					countdownMillis = 60 * 1000;
				} else {
					captchaButton.setText("" + countdownMillis / 1000 + "s");
					countdownMillis = countdownMillis - 1000;
					captchaButton.setEnabled(false);
					// Reschedules itself every second until the count reaches zero. onDestroy
					// removes pending messages so the chain stops with the fragment.
					countdownHandler.sendEmptyMessageDelayed(countdownMessage, 1000);
				}
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		httpRequest = new HttpRequest(activity);
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);

		// The member id is read from the "loginFile" config with a null default and sent with both
		// the load and the submit requests.
		memberId = (String) ConfigUtils.readConfig(activity, "loginFile", "memberId", null,
				5);

		String server = AppsDataInfo.getInstance(activity).getServer();
		serverUrl = server + "/EPlus";

		// All three URLs hang off the same serverUrl, and httpRequestDidFinish relies on them
		// being distinct to route each reply.
		captchaUrl = serverUrl + "/member_getSMSCaptcha2.action";
		applyUrl = serverUrl + "/member_memberApplyOrder.action";
		applyOrderUrl = serverUrl + "/member_getMemberApplyOrder.action";

		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("jsoncallback", "appjsoncallback");
		params.put("applyOrderType", applyOrderType);
		if (loadingDialog != null) {
			loadingDialog.show(getResources().getString(R.string.loading));
		}
		// The reply to this load request writes into the form views that onCreateView assigns, and
		// it sets imageUrl, area and distributeType so a pre-filled form can pass validation.
		httpRequest.post(this, applyOrderUrl, params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_myinfo_supplyshoper, container, false);

		/**
		 * 类型
		 */
		distributionTypeLayout = (LinearLayout) rootView.findViewById(R.id.layout_type_distribution);
		supplyTypeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_type_supply);

		/**
		 * 编号名称
		 */
		branchNameEdit = (EditText) rootView.findViewById(R.id.edit_number);
		
		/**
		 * 省市区
		 */
		provinceLayout = (RelativeLayout) rootView.findViewById(R.id.layout_province);
		addressEdit = (EditText) rootView.findViewById(R.id.et_addressdetail);
		headImage = (ImageView) rootView.findViewById(R.id.iv_head);
		headEdit = (EditText) rootView.findViewById(R.id.et_head);

		/*
		 * 联系方式，验证码
		 */
		phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
		captchaEdit = (EditText) rootView.findViewById(R.id.et_captcha);

		/* 验证码 */
		captchaButton = (TextView) rootView.findViewById(R.id.btn_captcha);

		/**
		 * 类型名称
		 */
		typeText = (TextView) rootView.findViewById(R.id.tv_type);
		areaText = (TextView) rootView.findViewById(R.id.tv_area);

		submitButton = (Button) rootView.findViewById(R.id.btn_submit);

		headImage.setImageDrawable(getResources().getDrawable(R.drawable.pic_one));
		submitButton.setOnClickListener(this);
		
		/**
		 * 类型
		 */
		distributionTypeLayout.setOnClickListener(this);
		supplyTypeLayout.setOnClickListener(this);
		
		/**
		 * 省市区
		 */
		provinceLayout.setOnClickListener(this);
		headImage.setOnClickListener(this);
		captchaEdit.setOnClickListener(this);
		captchaButton.setOnClickListener(this);
		// Watches the shop name field as it is typed; the length limit itself is enforced again on
		// submit.
		branchNameEdit.addTextChangedListener(new ShopNameLengthWatcher(this));

		// The phone number comes from the stored member record and is shown in a TextView, so it
		// cannot be edited here.
		phoneText.setText(AppHelper.getMember(activity).getMobilePhone());
		// imageUrl outlives the view, so after a child fragment is popped and the view is rebuilt,
		// an already chosen image is loaded again.
		if(!TextUtils.isEmpty(imageUrl)){
			ImageLoadUtils.imageload(activity, headImage, imageUrl);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		/**
		 * 类型
		 */
		case R.id.layout_type_distribution:
			MineStore_Saler_type_desctributionFragment distributionTypeFragment = new MineStore_Saler_type_desctributionFragment();
			// The picker fragments return nothing directly; their choice is read back from static
			// fields in onResume when this fragment resumes.
			navigationFragment.pushNext(distributionTypeFragment, true);
			break;

		case R.id.layout_type_supply:
			MineStore_SupplyShoper_TypeFragment supplyTypeFragment = new MineStore_SupplyShoper_TypeFragment();
			Bundle type = new Bundle();
			type.putString("applyOrderType", applyOrderType);
			supplyTypeFragment.setArguments(type);
			navigationFragment.pushNext(supplyTypeFragment, true);
			break;

		/**
		 * 省市区
		 */
		case R.id.layout_province:
			MineStore_SupplyShoper_ProvinceFragment provinceFragment = new MineStore_SupplyShoper_ProvinceFragment();
			Bundle bundle = new Bundle();
			bundle.putString("applyOrderType", applyOrderType);
			provinceFragment.setArguments(bundle);
			navigationFragment.pushNext(provinceFragment, true);
			break;

		case R.id.btn_submit:

			// Checks run in this order, and the first failure shows a toast and breaks out of the
			// switch so nothing is sent. The type check looks at the label text rather than at
			// distributeType.
			if (TextUtils.isEmpty(typeText.getText().toString().trim())) {
				Toast.makeText(activity, "请选择分销类型", Toast.LENGTH_SHORT).show();
				break;
			} 
			if (TextUtils.isEmpty(branchNameEdit.getText().toString().trim())) {
				Toast.makeText(activity, "店名不能为空", Toast.LENGTH_SHORT).show();
				break;
			} else {
				// A name whose ResourceUtils.getWordCount result is above 32 is rejected with the
				// shop name message.
				if (ResourceUtils.getWordCount(branchNameEdit.getText().toString()) > 32) {
					Toast.makeText(activity, getResources().getString(R.string.shop_name_toast), Toast.LENGTH_SHORT)
							.show();
					break;
				}

				if (TextUtils.isEmpty(branchNameEdit.getText().toString())) {
					Toast.makeText(activity, "店名不能为空", Toast.LENGTH_SHORT).show();
					break;
				} 
			}
			// area is only filled by onResume when all three region names are set, or by a loaded
			// application, so an incomplete pick stops here.
			if (TextUtils.isEmpty(area)) {
				Toast.makeText(activity, "请选择地区", Toast.LENGTH_SHORT).show();
				break;
			}
				if (TextUtils.isEmpty(addressEdit.getText().toString())) {
					Toast.makeText(activity, "详细地址不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
			// imageUrl is set either from the loaded application or after the image picker returns
			// a result. Without it, the address photo tip is shown.
			if (TextUtils.isEmpty(imageUrl)) {
				Toast.makeText(activity, activity.getResources().getString(R.string.tip_upload_address_photo), Toast.LENGTH_SHORT)
						.show();
				break;
			}
				if (TextUtils.isEmpty(headEdit.getText().toString())) {
					Toast.makeText(activity, "负责人不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
			if (TextUtils.isEmpty(phoneText.getText().toString())) {
				Toast.makeText(activity, "电话号码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(captchaEdit.getText().toString())) {
				Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}

			String privateKey = RsaKeys.privateKey;
			String branchName = branchNameEdit.getText().toString();
			String address = addressEdit.getText().toString();
			String appId = AppsProjectInfo.getInstance(activity).getAppID();

			String head = headEdit.getText().toString();
			String mobilePhone = phoneText.getText().toString();
			String captcha = captchaEdit.getText().toString();
			String image = imageUrl;
			String areaStr = area;
			String applyOrderTypeStr = applyOrderType;
			String distributeTypeStr = distributeType;

			if (httpRequest == null) {
				httpRequest = new HttpRequest(activity);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("memberId", this.memberId);
			params.put("applyOrderType", applyOrderTypeStr);
			params.put("distributeType", distributeTypeStr);
			params.put("branchName", branchName);
			params.put("area", areaStr);
			params.put("address", address);
			params.put("image", image);
			params.put("head", head);
			params.put("mobilePhone", mobilePhone);
			params.put("captcha", captchaEdit.getText().toString());
			// Province, city and district ids are taken from the static fields the region pickers
			// leave behind, not derived from area.
			params.put("province", MineStore_SupplyShoper_ProvinceFragment.supplyProvinceId);
			params.put("city", MineStore_SupplyShoper_CityFragment.cityIdType2);
			params.put("district", MineStore_SupplyShoper_DistrictFragment.supplyDistrictId);
			params.put("jsoncallback", "appjsoncallback");
			
			if (loadingDialog != null) {
				// Shown without a message here, unlike the load request. Either way it is
				// dismissed when the request finishes or fails.
				loadingDialog.show();
			}
			httpRequest.post(this, applyUrl, params);
			break;

		case R.id.iv_head:
			if(imagePicker==null){
				imagePicker = new ImagePicker();
				imagePicker.setImaUrlBackListener(new ApplySalerImageCallback(this));
			}
			// The picker reports its URL through ApplySalerImageCallback. Camera and gallery
			// results come back through onActivityResult, which forwards them to imagePicker.
			imagePicker.ShowTakePicDialog(activity, getUniqueTag(), headImage,ImagePicker.typeNone);
			break;

		case R.id.btn_captcha:
			if (TextUtils.isEmpty(phoneText.getText().toString())) {
				Toast.makeText(activity, activity.getResources().getString(R.string.phone_empty), Toast.LENGTH_SHORT)
						.show();
				break;
			} else if (!AppHelper.isMobileNO(phoneText.getText().toString()) || phoneText.getText().toString().length() != 11) {
				Toast.makeText(activity, activity.getResources().getString(R.string.errorphone), Toast.LENGTH_SHORT)
						.show();
				break;
			} else {
				// The button is disabled and the countdown starts before the captcha request goes
				// out. A reply with a failing status re-enables the button in
				// httpRequestDidFinish.
				captchaButton.setEnabled(false);
				countdownHandler.sendEmptyMessage(countdownMessage);
				if (httpRequest == null) {
					httpRequest = new HttpRequest(activity);
				}
				Map<String, String> param = new HashMap<String, String>();
				param.put("phoneNumber", phoneText.getText().toString());
				param.put("jsoncallback", "Appjsoncallback");
				param.put("flag", "3");
				httpRequest.post(this, captchaUrl, param);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setTitle(activity.getResources().getString(R.string.shop_apply));
		showNavigationBar(true);

		// A type picked this session wins over the loaded application. The static fields must be
		// non-null because equals is called on them.
		if (!MineStore_SupplyShoper_TypeFragment.supplyTypeId.equals("")) {
			distributeType = MineStore_SupplyShoper_TypeFragment.supplyTypeId;
		} else {
			if (applyOrderInfo != null) {
				distributeType = applyOrderInfo.getDistributeType();
			}
		}

		// All three names must be non-empty before area is overwritten. They are joined with no
		// separator, so province "A", city "B" and district "C" give "ABC".
		if (!MineStore_SupplyShoper_ProvinceFragment.supplyProvinceName.equals("")
				&& !MineStore_SupplyShoper_CityFragment.cityNameType2.equals("")
				&& !MineStore_SupplyShoper_DistrictFragment.supplyDistrictName.equals("")) {
			area = MineStore_SupplyShoper_ProvinceFragment.supplyProvinceName
					+ MineStore_SupplyShoper_CityFragment.cityNameType2
					+ MineStore_SupplyShoper_DistrictFragment.supplyDistrictName;
		}

		areaText.setText(area);
		
		if (!MineStore_SupplyShoper_TypeFragment.supplyTypeName.equals("")) {
			typeText.setText(MineStore_SupplyShoper_TypeFragment.supplyTypeName);
		} else {
			if (applyOrderInfo != null) {
				typeText.setText(applyOrderInfo.getDistributeTypeName());
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl,
			String responseContent) {
		// The loading dialog is dismissed for every finished request, including the captcha
		// request, which never showed it.
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(responseContent)) {
			if (requestUrl.equals(captchaUrl)) {
				JSONObject jsonObject;
				try {
					jsonObject = AppHelper.subStringToJSONObject(responseContent);
					// A null JSON object is ignored. Any status other than 1 re-enables the
					// captcha button and shows a toast, while the countdown stays scheduled.
					if (jsonObject!=null && jsonObject.getInt("status") != 1) {
						captchaButton.setEnabled(true);
						Toast.makeText(activity, activity.getResources().getString(R.string.currencyStork), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
			}
			if (requestUrl.equals(applyUrl)) {
				try {
					// The reply is passed through AppHelper.subString before fastjson maps it to
					// ShopApplyInfo.
					responseContent = AppHelper.subString(responseContent);
					shopApplyInfo = JSON.parseObject(responseContent, ShopApplyInfo.class);
					// Code "1" means success. The dialog is created only when none is held, so a
					// repeated success reply does not stack dialogs, and closing it pops this
					// fragment.
					if (shopApplyInfo.getCode().equals("1")) {
						// 提交成功提示框
						if (successDialog == null) {
							successDialog = AppHelper.showDialog(activity, "提交成功！", new AppHelper.BackListener() {
								@Override
								public void BackMain() {
									successDialog.dismiss();
									successDialog = null;
									navigationFragment.pop();
								}
							});
						}
					} else {
						Toast.makeText(activity, shopApplyInfo.getReason(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (requestUrl.equals(applyOrderUrl)) {
				try {
					responseContent = 	AppHelper.subString(responseContent);
					applyOrderInfo = JSON.parseObject(responseContent, ApplyOrderInfo.class);
					if (applyOrderInfo != null) {
						typeText.setText(applyOrderInfo.getDistributeTypeName());
						// With no saved branch name, the form falls back to the "BrandInfoName"
						// value from the login config, which may be null.
						if (applyOrderInfo.getBranchName() != null) {
							branchNameEdit.setText(applyOrderInfo.getBranchName());
						} else {

							String shopName = (String) ConfigUtils.readConfig(activity,
									"loginFile", "BrandInfoName", null,
									5);
							branchNameEdit.setText(shopName);
						}
						areaText.setText(applyOrderInfo.getArea());
						addressEdit.setText(applyOrderInfo.getAddress());
						ImageLoadUtils.imageload(activity, headImage, applyOrderInfo.getImage());
						headEdit.setText(applyOrderInfo.getHead());
						// Copying the server's image, area and type into fields lets a pre-filled
						// form pass the submit checks without choosing them again.
						imageUrl = applyOrderInfo.getImage();
						
						area = applyOrderInfo.getArea();
						distributeTypeName = applyOrderInfo.getDistributeTypeName();
						distributeType = applyOrderInfo.getDistributeType();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestUrl) {
		onCancelLoadingDialog();
	}

	@Override
	public void onDestroy() {
		countdownHandler.removeMessages(countdownMessage);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is Activity.RESULT_CANCELED. Cancelled results are dropped before reaching
		// the picker or the superclass.
		if (resultCode != 0) {
			if (imagePicker != null) {
				imagePicker.setImag(requestCode,resultCode,data);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
