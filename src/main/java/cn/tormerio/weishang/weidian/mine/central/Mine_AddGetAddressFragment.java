/*
 * Form for adding a delivery address, posted to the add-address action. Province, city and area
 * are picked on separate pages that store the choice in static fields of Mine_GetProviceFragment,
 * Mine_GetCityFragment and AreaFragment. onCreate clears those fields. Each onResume shows
 * provinceKey, cityKey and areaName, while submit sends provinceValue, cityValue and areaId.
 * Submit checks the fields in a fixed order and posts only when all pass, passing an
 * AddAddressHttpCallback bound to this fragment.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Context;
import android.os.Bundle;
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
import cn.tormerio.base.utilities.CallBackFragmentManager;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.CustomerAddressInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Add receipt address
 */
public class Mine_AddGetAddressFragment extends AppsNormalFragment implements
		OnClickListener, HttpRequestListener, LoadingCancelListener {

	Home_PageFragmentActivity activity;
	HttpRequest request;
	LoadingDialog loadingDialog;

	private TextView provinceView;
	TextView cityView, areaView;
	private String serverUrl, addAddressUrl;
	TextView submitView;
	EditText contactView, phoneView, postcodeView;
	TextView detailAddressView;
	CustomerAddressInfo addressInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		loadingDialog = new LoadingDialog(activity, R.style.MyDialog, this);

		// Cleared so a new form never starts with a province, city or area left in the shared
		// static fields from an earlier visit.
		Mine_GetProviceFragment.provinceValue = "";
		Mine_GetProviceFragment.provinceKey = "";
		Mine_GetCityFragment.cityKey = "";
		Mine_GetCityFragment.cityValue = "";
		AreaFragment.areaId = "";
		AreaFragment.areaName = "";
		// Registers this fragment with the shared CallBackFragmentManager under its class name,
		// with an AddAddressClearCallback bound to it.
		CallBackFragmentManager.getInstance().add(this, "Mine_AddGetAddressFragment", new AddAddressClearCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mine_add_get_address, container, false);

		// The request object is created here rather than in onCreate, so submit can post only
		// after the view has been built.
		request = new HttpRequest(activity);
		provinceView = (TextView) v
				.findViewById(R.id.mine_add_get_address_province);
		cityView = (TextView) v.findViewById(R.id.mine_add_get_address_city);
		areaView = (TextView) v.findViewById(R.id.mine_add_get_address_area);
		submitView = (TextView) v
				.findViewById(R.id.set_add_address_btn);
		contactView = (EditText) v
				.findViewById(R.id.mine_add_address_user_name);
		phoneView = (EditText) v.findViewById(R.id.mine_add_address_phone);
		postcodeView = (EditText) v.findViewById(R.id.mine_add_address_post_code);
		detailAddressView = (TextView) v
				.findViewById(R.id.mine_add_address_address);

		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		areaView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Brings back the bottom tab bar and right menu that onResume hides, then hides the soft
		// keyboard using the contact field's window token.
		setShowBottomTabbar(true);
		super.onDestroyView();
		activity.getRightMeunView().setVisibility(View.VISIBLE);

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contactView.getWindowToken(), 0);  
        //强制隐藏Android输入法窗口
	}

	@Override
	public void onResume() {
		// Runs again after returning from a picker page, so the new choice appears. A level not
		// yet picked shows the empty string set in onCreate.
		provinceView.setText(Mine_GetProviceFragment.provinceKey);
		cityView.setText(Mine_GetCityFragment.cityKey);
		areaView.setText(AreaFragment.areaName);
		
		setShowBottomTabbar(false);
		super.onResume();
		navigationFragment.setTitle("添加地址");
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.set_add_address_btn:// submit
			// Checks run top to bottom and only the first failure shows a toast. The phone must
			// pass AppHelper.isMobileNO and also be exactly 11 characters after trimming, so a
			// 10-character number that passes the first test still fails. Postcode is never
			// checked and may be sent empty.
			if (contactView.getText().toString().trim().equals("")) {
				Toast.makeText(activity, "收货人不能为空!", Toast.LENGTH_SHORT)
						.show();
			} else if (phoneView.getText().toString().trim().equals("")) {
				Toast.makeText(activity, "手机号码不能为空!", Toast.LENGTH_SHORT)
						.show();
			} else if (!AppHelper.isMobileNO(phoneView.getText().toString()
					.trim())) {
				Toast.makeText(activity, "手机格式不正确!", Toast.LENGTH_SHORT).show();
			} else if (phoneView.getText().toString().trim().length() != 11) {
				Toast.makeText(activity, "手机格式不正确!", Toast.LENGTH_SHORT).show();
			} else if (provinceView.getText().toString().trim().equals("")) {
				Toast.makeText(activity, "请选择省份！", Toast.LENGTH_SHORT).show();
			} else if (cityView.getText().toString().trim().equals("")) {
				Toast.makeText(activity, "请选择城市！", Toast.LENGTH_SHORT).show();
			} else if (areaView.getText().toString().trim().equals("")) {
				Toast.makeText(activity, "请选择地区", Toast.LENGTH_SHORT).show();
			} else if (detailAddressView.getText().toString().trim()
					.equals("")) {
				Toast.makeText(activity, "请输入详细地址", Toast.LENGTH_SHORT).show();
			} else {
				serverUrl = AppsDataInfo.getInstance(activity).getServer();
				addAddressUrl = serverUrl
						+ "/EPlus/member_addCustomerAddress.action";
				String memberId = AppHelper.getWSMemBerId(activity);
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("memberId", memberId);
				parameters.put("province",
						Mine_GetProviceFragment.provinceValue);
				parameters.put("city", Mine_GetCityFragment.cityValue);
				parameters.put("area", AreaFragment.areaId);
				parameters.put("jsoncallback", "Appjsoncallback");
				parameters.put("mobilePhone", phoneView.getText().toString()
						.trim());
				// Same key and value as the earlier put, so the map still holds a single memberId
				// entry.
				parameters.put("memberId", memberId);
				parameters.put("postcode",
						postcodeView.getText().toString().trim());
				parameters.put("contactPerson", contactView.getText().toString()
						.trim());
				parameters.put("address", detailAddressView.getText().toString()
						.trim());
				// The loading text is shown before the post starts.
				if (loadingDialog != null) {
					loadingDialog.show(activity.getResources().getString(
							R.string.defaultLoadingTips));
				}
				request.post(new AddAddressHttpCallback(this), addAddressUrl,
						parameters);

			}
			break;
		case R.id.mine_add_get_address_province:
			Mine_GetProviceFragment newmGetProviceFragment = new Mine_GetProviceFragment();
			navigationFragment.pushNext(newmGetProviceFragment, true);

			break;
		case R.id.mine_add_get_address_city:
			// The city list needs a chosen province. Its provinceValue is passed as the
			// "provinceId" argument.
			if (provinceView.getText().toString().equals("")) {
				Toast.makeText(activity, "请先选择省级", Toast.LENGTH_SHORT).show();
			} else {
				Mine_GetCityFragment newmGetCityFragment = new Mine_GetCityFragment();

				bundle.putString("provinceId",
						Mine_GetProviceFragment.provinceValue);
				newmGetCityFragment.setArguments(bundle);
				navigationFragment.pushNext(newmGetCityFragment, true);
			}
			break;

		case R.id.mine_add_get_address_area:
			// The area page needs both a province and a city. The city's value goes to
			// AreaFragment as the "cityId" argument that its onCreate reads.
			if (provinceView.getText().toString().equals("")) {
				Toast.makeText(activity, "请先选择省级", Toast.LENGTH_SHORT).show();
			} else if (cityView.getText().toString().equals("")) {
				Toast.makeText(activity, "请先选择市级", Toast.LENGTH_SHORT).show();
			} else {
				AreaFragment newmAreaFragment = new AreaFragment();

				bundle.putString("cityId", Mine_GetCityFragment.cityValue);
				newmAreaFragment.setArguments(bundle);
				navigationFragment.pushNext(newmAreaFragment, true);
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String tag,
			String result) {

	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {

	}

}
