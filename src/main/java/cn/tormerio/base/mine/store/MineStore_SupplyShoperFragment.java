/*
 * Collects and submits a supplier onboarding application. Type, province, city and district are
 * picked on pushed screens, which publish their choices in static fields that onResume reads back
 * into typeName, factoryType and area. An SMS captcha is requested for the member's phone, and a
 * countdown handler drives the button. Submit validates the fields in a fixed order, then posts
 * everything, including the picked image path, to the apply action. A success reply shows a
 * reusable dialog and sends a local broadcast.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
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

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ImagePicker;
import cn.tormerio.base.utilities.RsaKeys;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.ShopApplyInfo;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//供货商入驻
@SuppressLint("ValidFragment")
public class MineStore_SupplyShoperFragment extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {
	// 入驻类型说明
	private LinearLayout descriptionLayout;
	/**
	 * Shows the chosen supplier type name, refreshed in onResume.
	 */
	private TextView typeText;
	// 入驻类型
	private RelativeLayout typeLayout;
	// 工厂名称

	private EditText factoryNameEdit;
	// 工厂地址
	private TextView areaText;
	// 地区
	private LinearLayout areaLayout;
	// 详细地址
	private EditText addressEdit;
	// 注册证件
	ImageView picImage;
	// 负责人
	private EditText headEdit;
	// 手机号码
	private TextView phoneText;
	// 获取验证码
	TextView captchaButton;
	// 验证码
	private EditText captchaEdit;
	private EditText emailEdit;
	// 立即提交
	private Button submitButton;
	private HttpRequest httpHelper;
	// 加载提示框
	private LoadingDialog loadingDialog;
	// 申请供货商form访问url
	private String applyOrderUrl;
	// 获取验证码
	private String smsCaptchaUrl;
	// 供货商申请分类地址
	private String classificationUrl;
	/**
	 * Sent as applyOrderType; the city picker writes its shared cityName/cityId statics for any
	 * value other than "2".
	 */
	private String applyOrderType = "1";
	/**
	 * The message code sent to timerHandler to start the captcha countdown.
	 */
	int msgCode = 1;
	/**
	 * Sixty seconds, as 1000 ms × 60.
	 */
	int countdownMillis = 1000 * 60;
	private String memberId;
	// Activity
	FragmentActivity activity;
	private String eplusUrl;
	public static final String storageDir = Environment
			.getExternalStorageDirectory() + "/xinpu_soft";
	/**
	 * Image path set through the picker's callback; an empty value blocks submission.
	 */
	public String imagePath = null;
	private String factoryType;
	private String lastPhone;
	/**
	 * Province, city and district names joined in onResume; an empty string means no area chosen.
	 */
	private String area = "";
	private String typeName = "";
	ButtonsDialog successDialog;
	private ShopApplyInfo applyInfo;
	private ImagePicker imagePicker;

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	/**
	 * Routes clicks from the submit button, description row, type row, area row, image and captcha
	 * button, as registered in onCreateView.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_info:
			// Validation stops at the first failing field and shows one toast, in on-screen order:
			// type, name, area, address, image, head, phone, captcha, then email.
			if (TextUtils.isEmpty(typeName)) {
				Toast.makeText(activity, "请选择供货商类型", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(factoryNameEdit.getText().toString())) {
				Toast.makeText(activity, "供货商名称不能为空！", Toast.LENGTH_SHORT)
						.show();
			} else if (area.equals("")) {
				Toast.makeText(activity, "请选择地区", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(addressEdit.getText().toString())) {
				Toast.makeText(activity, "详细地址不能为空", Toast.LENGTH_SHORT).show();

			} else if (TextUtils.isEmpty(imagePath)) {
				Toast.makeText(
						activity,
						activity.getResources().getString(R.string.no_rsa_keys),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(headEdit.getText().toString())) {
				Toast.makeText(activity, "负责人不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(phoneText.getText().toString())) {
				Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(captchaEdit.getText().toString())) {
				Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
			} else {

				// The trimmed email is kept in a field and sent as manageEmail.
				email = emailEdit.getText().toString().trim();
				if (TextUtils.isEmpty(email)) {
					Toast.makeText(activity, "请选输入邮箱地址", Toast.LENGTH_SHORT)
							.show();
				} else if (!AppHelper.isEmail(email)) {
					Toast.makeText(activity, "邮箱地址格式不正确!",
							Toast.LENGTH_SHORT).show();
				} else if(!AppHelper.isEmail(emailEdit.getText().toString())){
					Toast.makeText(activity, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
				}else {

					String privateKey = RsaKeys.privateKey;
					String factoryName = factoryNameEdit.getText().toString();
					String address = addressEdit.getText().toString();
					String memberid = memberId;
					String appId = AppsProjectInfo.getInstance(activity)
							.getAppID();
					String manageName = headEdit.getText().toString();
					String mobilePhone = phoneText.getText().toString();
					String captcha = captchaEdit.getText().toString();
					String imagepath = imagePath;
					String area_sure = area;
					String type = applyOrderType;
					String factorytype = factoryType;

					if (httpHelper == null) {
						httpHelper = new HttpRequest(activity);
					}
					// The payload mixes form text with the region ids published as statics by the
					// province, city and district pickers.
					Map<String, String> data = new HashMap<String, String>();
					data.put("memberId", memberid);
					data.put("applyOrderType", type);
					data.put("factoryType", factorytype);
					data.put("factoryName", factoryName);
					data.put("area", area_sure);
					data.put("address", address);
					data.put("image", imagepath);
					data.put("head", manageName);
					data.put("mobilePhone", mobilePhone);
					data.put("captcha", captchaEdit.getText().toString());
					data.put("manageEmail", email);
					data.put("province",
							MineStore_SupplyShoper_ProvinceFragment.provinceId);
					data.put("city", MineStore_SupplyShoper_CityFragment.cityId);
					data.put("district",
							MineStore_SupplyShoper_DistrictFragment.districtId);

					data.put("jsoncallback", "appjsoncallback");

					if (loadingDialog != null) {
						loadingDialog.show(activity.getResources().getString(
								R.string.submiting));
					}
					// The reply is handled in httpRequestDidFinish by matching applyOrderUrl.
					httpHelper.post(this, applyOrderUrl, data);
				}
			}
			break;
		case R.id.descriptionLayout:
			MineStore_Shoper_type_desctributionFragment desctributionFragment = new MineStore_Shoper_type_desctributionFragment();
			// Opens the supplier type description screen.
			navigationFragment.pushNext(desctributionFragment, true);
			break;
		case R.id.typeLayout:
			MineStore_SupplyShoper_TypeFragment supplyShoperTypeFragment = new MineStore_SupplyShoper_TypeFragment();
			Bundle bundle = new Bundle();
			// The type picker receives the application type so it can keep its selection apart.
			bundle.putString("applyOrderType", applyOrderType);
			supplyShoperTypeFragment.setArguments(bundle);
			navigationFragment.pushNext(supplyShoperTypeFragment, true);

			break;
		case R.id.areaLayout:
			MineStore_SupplyShoper_ProvinceFragment provinceFragment = new MineStore_SupplyShoper_ProvinceFragment();
			Bundle arg = new Bundle();
			// The province screen passes applyOrderType down to the city and district screens,
			// which use it to choose which statics to fill.
			arg.putString("applyOrderType", applyOrderType);
			provinceFragment.setArguments(arg);
			navigationFragment.pushNext(provinceFragment, true);
			break;
		case R.id.picImage:
			// The picker is created once and reused; its callback receives the image URL.
			if(null==imagePicker){
			    imagePicker =new ImagePicker();
			    imagePicker.setImaUrlBackListener(new ImageUploadCallback(this));
			}
			
			imagePicker.ShowTakePicDialog(activity, this.getUniqueTag(),
					picImage, ImagePicker.typeNone);
			
			
			break;
		case R.id.captchaButton: {
			if (TextUtils.isEmpty(phoneText.getText().toString())) {
				Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if (!AppHelper.isMobileNO(phoneText.getText().toString())
					|| phoneText.getText().toString().length() != 11) {
				Toast.makeText(activity, "手机号码格式不对", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The countdown starts and the button is disabled before the request is sent. A
				// non-success reply re-enables the button.
				timerHandler.sendEmptyMessage(msgCode);
				// 设置按钮不可点
				captchaButton.setEnabled(false);
				if (httpHelper == null) {
					httpHelper = new HttpRequest(activity);
				}
				Map<String, String> data = new HashMap<String, String>();
				data.put("phoneNumber", phoneText.getText().toString());
				data.put("jsoncallback", "Appjsoncallback");
				// Same flag "4" and phoneNumber key as expected by member_getSMSCaptcha2.action.
				data.put("flag", "4");
				httpHelper.post(this, smsCaptchaUrl, data);
			}
			// Recorded even when validation failed.
			lastPhone = phoneText.getText().toString().trim();
			break;
		}

		}
	}

	private String email;

	Handler timerHandler = new CountdownHandler(this);

	/**
	 * Cancelled results are dropped entirely, so neither the picker nor super sees them. Other
	 * results go to the picker first.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != FragmentActivity.RESULT_CANCELED) {
			imagePicker.setImag(requestCode, resultCode, data);
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String json) {
		// The dialog is closed before parsing, so it disappears even on an empty or bad response.
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(json)) {
			if (url.equals(smsCaptchaUrl)) {
				try {
					JSONObject jsonObject = AppHelper.subStringToJSONObject(json);
					if (jsonObject != null
							&& jsonObject.getInt("status") != 1) {
						captchaButton.setEnabled(true);
						Toast.makeText(activity, "后台有误，请及时查收", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} 
			if(url.equals(applyOrderUrl)){
				try {
					// The body is stripped by AppHelper.subString and parsed by fastjson. A
					// missing code throws and is caught below.
					applyInfo = JSON.parseObject(AppHelper.subString(json),ShopApplyInfo.class);
					if(applyInfo.getCode().equals("1")){
						// The dialog is built and shown once on the first success and reused
						// afterwards. It is shown again only if hidden.
						if(successDialog==null){
							successDialog =new ButtonsDialog(activity, 1);
							successDialog.show();
							successDialog.setDialogMessage("提交成功");
							successDialog.setDialogSumitButText("确定");
							successDialog.setDialogBtClickinterfaceListen(new DialogButtonListener(this));
							
						}
						if(!successDialog.isShowing()){
							successDialog.show();
						}
					
						// Notifies listeners registered for the "MineStore_FitmentFragment" action
						// that an application was submitted.
						LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("MineStore_FitmentFragment"));
					}else{
						// On failure the server's reason text is shown as is.
						Toast.makeText(activity, applyInfo.getReason(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		AppsDataInfo appsDataInfo = AppsDataInfo.getInstance(activity);
		// All three endpoints share the server root plus "/EPlus".
		eplusUrl = appsDataInfo.getServer() + "/EPlus";
		smsCaptchaUrl = eplusUrl + "/member_getSMSCaptcha2.action";
		applyOrderUrl = eplusUrl + "/member_memberApplyOrder.action";
		classificationUrl = eplusUrl + "/member_getClassification.action";
		loadingDialog = new LoadingDialog(activity, R.style.loading_dialog_style, this);
		// memberId comes from the "loginFile" config and may be null if nothing is stored.
		memberId = (String) ConfigUtils.readConfig(activity,
				"loginFile", "memberId", null, 5);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_store_supply_shop, container, false);
		descriptionLayout = (LinearLayout) view.findViewById(R.id.descriptionLayout);
		typeText = (TextView) view.findViewById(R.id.typeText);
		typeLayout = (RelativeLayout) view.findViewById(R.id.typeLayout);
		factoryNameEdit = (EditText) view.findViewById(R.id.factoryNameEdit);
		areaText = (TextView) view.findViewById(R.id.areaText);
		areaLayout = (LinearLayout) view.findViewById(R.id.areaLayout);
		addressEdit = (EditText) view.findViewById(R.id.addressEdit);
		picImage = (ImageView) view.findViewById(R.id.picImage);
		headEdit = (EditText) view.findViewById(R.id.headEdit);
		phoneText = (TextView) view.findViewById(R.id.phoneText);
		captchaButton = (TextView) view.findViewById(R.id.captchaButton);
		captchaEdit = (EditText) view.findViewById(R.id.captchaEdit);
		emailEdit = (EditText) view.findViewById(R.id.emailEdit);
		submitButton = (Button) view.findViewById(R.id.submit_info);
		submitButton.setOnClickListener(this);
		descriptionLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		picImage.setOnClickListener(this);
		captchaButton.setOnClickListener(this);
		// Restores the picked image when the view is rebuilt after returning from another screen.
		if (!TextUtils.isEmpty(imagePath)) {
			ImageLoadUtils.imageload(activity, picImage, imagePath);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(activity.getResources().getString(R.string.supply_shop));
		showNavigationBar(true);
		// Values chosen on pushed picker screens are read back from their statics each time this
		// screen resumes.
		if (!MineStore_SupplyShoper_TypeFragment.typeName.equals("")) {
			typeText.setText(MineStore_SupplyShoper_TypeFragment.typeName);
		}
		if (!MineStore_SupplyShoper_TypeFragment.typeId.equals("")) {
			factoryType = MineStore_SupplyShoper_TypeFragment.typeId;
		}
		// Copied even when empty, so submit keeps failing the type check until a type is picked.
		typeName = MineStore_SupplyShoper_TypeFragment.typeName;
		// For example, province "A", city "B" and district "C" give "ABC". With all three still
		// empty, area stays "" and submit stops at the area check.
		area = MineStore_SupplyShoper_ProvinceFragment.provinceName
				+ MineStore_SupplyShoper_CityFragment.cityName
				+ MineStore_SupplyShoper_DistrictFragment.districtName;

		areaText.setText(area);
		// The phone field always shows the logged-in member's number and is reset on every resume.
		phoneText.setText(AppHelper.getMember(activity).getMobilePhone());

	}

}
