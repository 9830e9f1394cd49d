/*
 * Handles the reply to the member address-list request made by the order screen. It closes the
 * loading dialog, parses the page of addresses, picks one and copies it into the fragment's
 * address fields, then asks the fragment to refresh the view and look up the city id. With no
 * usable address, or when the request fails, it shows a one-button dialog whose listener receives
 * this holder.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.vo.AddressInfo;
import cn.tormerio.base.vo.GetAddressInfo;

import com.alibaba.fastjson.JSON;

/**
 * 确认订单界面：会员收货地址列表的请求结果。取默认地址（没有默认时取第一个）填入订单；
 * 没有地址时提示添加（HandOrderDialogListener），请求失败时提示（HandOrderCancelListener）
 */
final class HandOrderHolder implements HttpRequestListener {
    final ShopCar_HandOrderFragment fragment;

    HandOrderHolder(ShopCar_HandOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String result) {
        fragment.onCancelLoadingDialog();
        AddressInfo chosen = null;
        try {
            GetAddressInfo page = JSON.parseObject(AppHelper.subStringToString(result), GetAddressInfo.class);
            if (page != null && page.getPageList() != null) {
                for (AddressInfo info : page.getPageList()) {
                    // The first non-null entry is taken, then any later entry whose isdefault
                    // trims to 1 replaces it, so the last default wins. Example: for [A,
                    // B(default), C(default)] the pick is C; for [A, B] it is A.
                    if (info != null && (chosen == null || (info.getIsdefault() != null && info.getIsdefault().trim().equals("1")))) {
                        chosen = info;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (chosen != null) {
            fragment.addressId = chosen.getId();
            fragment.contactPerson = chosen.getContactPerson();
            fragment.mobilePhone = chosen.getMobilePhone();
            fragment.cityName = chosen.getCityName();
            // Concatenates province, city, district and street; a null part appears as the text
            // null.
            fragment.address = chosen.getProName() + chosen.getCityName() + chosen.getDisName() + chosen.getAddress();
            // Ids are blanked because only the city name is known here; updateAddressView with "1"
            // resolves the city id from cityName.
            fragment.provinceId = "";
            fragment.cityId = "";
            fragment.areaId = "";
            fragment.postcode = "";
            fragment.updateAddressView("1");
        } else {
            ButtonsDialog dialog = new ButtonsDialog(fragment.activity, 1);
            dialog.show();
            dialog.setDialogMessage("您还没有收货地址，请先添加收货地址");
            dialog.setDialogSumitButText("确定");
            dialog.setDialogBtClickinterfaceListen(new HandOrderDialogListener(this, dialog));
        }
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String url) {
        fragment.onCancelLoadingDialog();
        ButtonsDialog dialog = new ButtonsDialog(fragment.activity, 1);
        dialog.show();
        dialog.setDialogMessage("获取收货地址失败");
        dialog.setDialogSumitButText("确定");
        dialog.setDialogBtClickinterfaceListen(new HandOrderCancelListener(this, dialog));
    }
}
