/*
 * Handles the server's reply to editing an existing address for the change-address fragment. Both
 * outcomes close the loading dialog first. On success the returned customerAddress JSON replaces
 * the fragment's address, a toast confirms, the fragment is popped, and the shared province key,
 * city key and area name are cleared. A network failure only shows a toast.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.CustomerAddressInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * ★网络请求结果状态监听<br>
 */
final class ChangeAddressHttpCallback implements HttpRequestListener {
    final Mine_ChangeAddressFragment changeAddressFragment;

    ChangeAddressHttpCallback(Mine_ChangeAddressFragment activity) {
        this.changeAddressFragment = activity;
    }

    @Override
    public final void httpRequestDidFinish(HttpRequest request, String urlString, String response) {
        changeAddressFragment.onCancelLoadingDialog();
        // Only code "1" is handled; any other code leaves the fragment open without a message,
        // since the dialog is already closed.
        response = AppHelper.subStringToString(response);
        JSONObject jsonObject = JSON.parseObject(response);
        if (jsonObject.getString("code").equals("1")) {// 修改成功
            String customerAddress = jsonObject.getString("customerAddress");
            changeAddressFragment.customerAddress = JSON.parseObject(customerAddress, CustomerAddressInfo.class);
            Toast.makeText(changeAddressFragment.activity, "修改成功!", Toast.LENGTH_SHORT).show();
            changeAddressFragment.navigationFragment.pop();
            // 重置省市区参数
            Mine_GetProviceFragment.provinceKey = "";
            Mine_GetCityFragment.cityKey = "";
            AreaFragment.areaName = "";
        }
    }

    @Override
    public final void httpRequestDidFail(HttpRequest request, String urlString) {
        // 出错
        changeAddressFragment.onCancelLoadingDialog();
        Toast.makeText(changeAddressFragment.activity, "修改失败!", Toast.LENGTH_SHORT).show();
    }
}
