/*
 * Edits an existing delivery address by reusing the add-address screen from its superclass.
 * onCreate reads the old address from the mAddressInfo argument and seeds the static province,
 * city and area names shared with the picker fragments; onCreateView fills the contact, phone and
 * detail fields. onClick intercepts only the submit button, validates the input, and posts the
 * edited address with ChangeAddressHttpCallback; every other click goes to the superclass.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.vo.AddressInfo;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.CustomerAddressInfo;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改收货地址：界面与添加地址相同，打开时填入原地址，提交到修改接口
 */
public class Mine_ChangeAddressFragment extends Mine_AddGetAddressFragment {

	CustomerAddressInfo customerAddress;
	private AddressInfo oldAddress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the mAddressInfo argument; without it oldAddress is null and the lines below
		// throw.
		oldAddress = (AddressInfo) getArguments().getSerializable("mAddressInfo");
		// 未重新选择时显示原地址的省市区
		Mine_GetProviceFragment.provinceKey = oldAddress.getProName();
		Mine_GetCityFragment.cityKey = oldAddress.getCityName();
		AreaFragment.areaName = oldAddress.getDisName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The superclass must inflate first, since it creates the fields filled below.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		contactView.setText(oldAddress.getContactPerson());
		phoneView.setText(oldAddress.getMobilePhone());
		detailAddressView.setText(oldAddress.getAddress());
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		navigationFragment.setTitle("修改地址");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.set_add_address_btn) {
			super.onClick(v);
			return;
		}
		String contact = contactView.getText().toString().trim();
		String phone = phoneView.getText().toString().trim();
		// Checks run in order and stop at the first failure, so only one toast shows; postcode is
		// not checked.
		if (contact.equals("")) {
			Toast.makeText(activity, "收货人不能为空!", Toast.LENGTH_SHORT).show();
		} else if (!AppHelper.isMobileNO(phone)) {
			Toast.makeText(activity, "手机格式不正确!", Toast.LENGTH_SHORT).show();
		} else if (detailAddressView.getText().toString().trim().equals("")) {
			Toast.makeText(activity, "请输入详细地址", Toast.LENGTH_SHORT).show();
		} else {
			// 省市区未重新选择时id为空，沿用原地址
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("jsoncallback", "Appjsoncallback");
			// The old address id is sent along with the new values.
			parameters.put("id", oldAddress.getId());
			parameters.put("memberId", AppHelper.getWSMemBerId(activity));
			// These values are static fields, so they hold whatever any picker instance last
			// stored.
			parameters.put("province", Mine_GetProviceFragment.provinceValue);
			parameters.put("city", Mine_GetCityFragment.cityValue);
			parameters.put("area", AreaFragment.areaId);
			parameters.put("mobilePhone", phone);
			parameters.put("postcode", postcodeView.getText().toString().trim());
			parameters.put("contactPerson", contact);
			parameters.put("address", detailAddressView.getText().toString().trim());
			// With no loading dialog the request is still sent, just without a spinner.
			if (loadingDialog != null) {
				loadingDialog.show(activity.getResources().getString(R.string.defaultLoadingTips));
			}
			request.post(new ChangeAddressHttpCallback(this), AppsDataInfo.getInstance(activity).getServer()
					+ "/EPlus/member_editCustomerAddress.action", parameters);
		}
	}
}
