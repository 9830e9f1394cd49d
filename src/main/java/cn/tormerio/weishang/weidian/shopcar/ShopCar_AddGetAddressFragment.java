/*
 * Collects a delivery address for an order. Province, city and area are picked on separate pushed
 * fragments whose static fields hold the choice, while contact, phone, postcode and street detail
 * are entered here. On submit the inputs are checked in a fixed order, the picked values are
 * copied into this class's static fields, and the result is sent as a local broadcast with action
 * "ShopCar_HandOrderFragment_address", followed by a delayed runnable. Because those static fields
 * outlive the instance, the next instance seeds the picker statics from them in onCreate and shows
 * the last submitted region in onResume.
 */
package cn.tormerio.weishang.weidian.shopcar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.mine.central.AreaFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetCityFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetProviceFragment;

public class ShopCar_AddGetAddressFragment extends AppsNormalFragment implements OnClickListener {
	private TextView provinceView,cityView,areaView,detailAddressView;//省，市，地区，详细地址
	private EditText contactInput,phoneInput,postcodeInput;//联系人，手机号码，邮编
	private TextView submitView; // 确认添加
	Home_PageFragmentActivity activity;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;
	private String mobilePhone, postcode, contactPerson;
	/**
	 * When true, onResume shows the pickers' current static selection instead of this class's last
	 * submitted names.
	 */
	boolean provinceChanged=false;
	/**
	 * Set by init; the next onResume empties the city and area views and resets it to false.
	 */
	boolean cityReset=false;
	/**
	 * Last submitted street detail, shared by all instances and shown only on an instance's first
	 * resume.
	 */
	public static String detailAddress = "";
	private boolean detailShown;
	/**
	 * Region ids and names from the last successful submit. They are static, so they survive this
	 * fragment and seed the pickers of the next instance.
	 */
	private static String provinceId = "", cityId = "", areaId = "",provinceName="",cityName="",areaName="";// 省，市，地区id，名称
	Handler handler = new AddGetAddressHandler(this);

	/** 省份改变后，市、区需重新选择 */
	void init() {
		// A new province makes any earlier city and area invalid. The flag is consumed at the next
		// onResume, which empties both views.
		cityReset = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.postcard_item_receipter_centralgiveupedit_editicon:// 收货人联系地址选择省
			Mine_GetProviceFragment getProviceFragment = new Mine_GetProviceFragment();
			navigationFragment.pushNext(getProviceFragment, true);
			break;
		case R.id.postcard_item_receipter_centralgiveupedit_editicon2://收货人联系地址选择市
			// The city list is keyed by the picked province, so the picker is not opened until a
			// province name is shown.
			if(provinceView.getText().toString().equals("")){
				Toast.makeText(activity, "请先选择省级", Toast.LENGTH_SHORT).show();
			}else{
				Mine_GetCityFragment getCityFragment=new Mine_GetCityFragment();
				Bundle bundle=new Bundle();
				// The id comes from the province picker's static field, not from this view's text.
				bundle.putString("provinceId", Mine_GetProviceFragment.provinceValue);
				getCityFragment.setArguments(bundle);
				navigationFragment.pushNext(getCityFragment, true);
			}
			break;
		case R.id.postcard_item_receipter_centralgiveupedit_editicon3://收货人联系地址选择区
			// Picking an area needs both a province and a city; the id passed as "cityId" comes
			// from the city picker's static field.
			if(provinceView.getText().toString().equals("")){
				Toast.makeText(activity, "请先选择省级", Toast.LENGTH_SHORT).show();
			}else if(cityView.getText().toString().equals("")){
				Toast.makeText(activity, "请先选择市级", Toast.LENGTH_SHORT).show();
			}else{
				AreaFragment areaFragment=new AreaFragment();
				Bundle bundle=new Bundle();
				bundle.putString("cityId", Mine_GetCityFragment.cityValue);
				areaFragment.setArguments(bundle);
				navigationFragment.pushNext(areaFragment, true);
			}
			break;
		case R.id.mine_changepostcard_add_submi:
			// Checks stop at the first failure with one toast, in this order: contact, phone
			// empty, phone format, postcode, province, city, area, then detail address.
			if(contactInput.getText().toString().trim().equals("")){
				Toast.makeText(activity, "收货人不能为空!", Toast.LENGTH_SHORT).show();
			}else if(phoneInput.getText().toString().trim().equals("")){
				Toast.makeText(activity, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
			}else if(!AppHelper.isMobileNO(phoneInput.getText().toString().trim())){
				Toast.makeText(activity, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
			}else{
				// matches() must cover the whole string, so a valid postcode is exactly six digits
				// with a non-zero first digit: "100000" passes, while "012345" and "1000000" fail.
				Pattern pattern=Pattern.compile("[1-9]\\d{5}(?!\\d)");
				Matcher matcher=pattern.matcher(postcodeInput.getText().toString().trim());
				boolean result=matcher.matches();
				// An empty postcode is accepted; only a non-empty one must match.
				if(postcodeInput.getText().toString().trim().equals("")||result){
					if(provinceView.getText().toString().trim().equals("")){
						Toast.makeText(activity, "请选择省份！", Toast.LENGTH_SHORT).show();
					}else if(cityView.getText().toString().trim().equals("")){
						Toast.makeText(activity, "请选择城市！", Toast.LENGTH_SHORT).show();
					}else if(areaView.getText().toString().trim().equals("")){
						Toast.makeText(activity, "请选择地区", Toast.LENGTH_SHORT).show();
					}else if(detailAddressView.getText().toString().trim().equals("")){
						Toast.makeText(activity, "请输入详细地址", Toast.LENGTH_SHORT).show();
					}else{
						// The picker selections are committed to this class's statics only here,
						// so leaving without submitting keeps the last submitted region.
						detailAddress = detailAddressView.getText().toString().trim();
						provinceId=Mine_GetProviceFragment.provinceValue;
						cityId=Mine_GetCityFragment.cityValue;
						areaId=AreaFragment.areaId;
						provinceName=Mine_GetProviceFragment.provinceKey;
						cityName=Mine_GetCityFragment.cityKey;
						areaName=AreaFragment.areaName;
						Bundle bundle=new Bundle();
						bundle.putString("provinceId", provinceId);
						bundle.putString("cityId", cityId);
						bundle.putString("areaId", areaId);
						bundle.putString("mobilePhone", phoneInput.getText().toString().trim());
						bundle.putString("postcode", postcodeInput.getText().toString().trim());
						bundle.putString("contactPerson", contactInput.getText().toString().trim());//买家
						// The parts are joined with no separator: province "A", city "B", area "C"
						// and detail "D" give "ABCD".
						bundle.putString("address", provinceName+cityName+areaName+detailAddress);
						Intent intent = new Intent("ShopCar_HandOrderFragment_address");
						intent.putExtras(bundle);
						LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
						// Runs after half a second on a new Handler bound to the current thread's
						// looper, which is the main thread because onClick runs there.
						new Handler().postDelayed(new AddAddressPopRunnable(this), 500);
					}
				}else{
					Toast.makeText(activity, "邮编格式不正确!", Toast.LENGTH_SHORT).show();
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
		// Each prefilled value falls back to "" when the arguments or the key are missing, so the
		// emptiness checks in onResume skip it.
		mobilePhone = (getArguments() != null && getArguments().getString("mobilePhone") != null) ? getArguments().getString("mobilePhone") : "";
		postcode = (getArguments() != null && getArguments().getString("postcode") != null) ? getArguments().getString("postcode") : "";
		contactPerson = (getArguments() != null && getArguments().getString("contactPerson") != null) ? getArguments().getString("contactPerson") : "";
		//注册广播接收器
		broadcastManager=LocalBroadcastManager.getInstance(activity);
		IntentFilter intentFilter=new IntentFilter();
		// Listens for two actions built from this class's simple name. The receiver is given this
		// fragment and is unregistered in onDestroy.
		intentFilter.addAction(ShopCar_AddGetAddressFragment.class.getSimpleName());
		intentFilter.addAction(ShopCar_AddGetAddressFragment.class.getSimpleName()+"_proviceChaged");
		receiver=new AddGetAddressReceiver(this);
		broadcastManager.registerReceiver(receiver, intentFilter);
		//初始化静态成员变量
		Mine_GetCityFragment.cityKey=cityName;
		Mine_GetCityFragment.cityValue=cityId;
		AreaFragment.areaId=areaId;
		AreaFragment.areaName=areaName;
		Mine_GetProviceFragment.provinceKey=provinceName;
		Mine_GetProviceFragment.provinceValue=provinceId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.mine_changecallbackpostcard, container, false);
		provinceView = (TextView)layout.findViewById(R.id.postcard_item_receipter_centralgiveupedit_editicon);
		cityView = (TextView)layout.findViewById(R.id.postcard_item_receipter_centralgiveupedit_editicon2);
		areaView = (TextView)layout.findViewById(R.id.postcard_item_receipter_centralgiveupedit_editicon3);
		submitView = (TextView)layout.findViewById(R.id.mine_changepostcard_add_submi);
		contactInput = (EditText)layout.findViewById(R.id.member_receiptaddresscontect);
		phoneInput = (EditText)layout.findViewById(R.id.member_receiptaddresscontectphone);
		postcodeInput = (EditText)layout.findViewById(R.id.member_receiptaddresscontectaddress);
		detailAddressView = (TextView)layout.findViewById(R.id.member_receiptaddresscontectexpressage);
		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		areaView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		// Hides the host activity's right menu view while this screen is built.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		setShowBottomTabbar(false);
		return layout;
	}
	@Override
	public void onDestroy() {
		// Unregisters the receiver from onCreate so the manager keeps no reference to this
		// fragment after it is destroyed.
		if(receiver!=null){
			broadcastManager.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		setShowBottomTabbar(true);
		// The keyboard is hidden with the contact field's window token, the window this layout is
		// shown in.
		InputMethodManager imm=(InputMethodManager) ShopCar_AddGetAddressFragment.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contactInput.getWindowToken(), 0);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		setTitle("收货地址");
		setShowBottomTabbar(false);
		//解析、显示已设定的省市县地区
		if(provinceChanged){
			if(!TextUtils.isEmpty(Mine_GetProviceFragment.provinceKey)){
				provinceView.setText(Mine_GetProviceFragment.provinceKey);
			}
			if(!TextUtils.isEmpty(Mine_GetCityFragment.cityKey)){
				cityView.setText(Mine_GetCityFragment.cityKey);
			}
			if(!TextUtils.isEmpty(AreaFragment.areaName)){
				areaView.setText(AreaFragment.areaName);
			}
		}else{
			if(!TextUtils.isEmpty(provinceName)){
				provinceView.setText(provinceName);
			}
			if(!TextUtils.isEmpty(cityName)){
				cityView.setText(cityName);
			}
			if(!TextUtils.isEmpty(areaName)){
				areaView.setText(areaName);
			}
		}
		// Each prefill value is cleared after its first use, so returning from a picker does not
		// overwrite what the user typed.
		if (!TextUtils.isEmpty(contactPerson)) {
			contactInput.setText(contactPerson);
			contactPerson = "";
		}
		if (!TextUtils.isEmpty(mobilePhone)) {
			phoneInput.setText(mobilePhone);
			mobilePhone = "";
		}
		if (!TextUtils.isEmpty(postcode)) {
			postcodeInput.setText(postcode);
			postcode = "";
		}
		// detailShown lets the stored street detail fill the view only once per instance, on its
		// first resume.
		if (!detailShown && !TextUtils.isEmpty(detailAddress)) {
			detailAddressView.setText(detailAddress);
		}
		detailShown = true;
		// This runs after the region views are filled above, so a province change still leaves
		// city and area empty.
		if(cityReset){
			cityView.setText("");
			areaView.setText("");
			cityReset=false;
		}
	}
}
