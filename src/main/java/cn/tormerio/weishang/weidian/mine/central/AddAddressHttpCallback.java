/*
 * Handles the server's reply to saving a new address for the add-address fragment. Either outcome
 * first closes the loading dialog. On success the returned address is parsed into the fragment, a
 * toast shows, the screen is popped and the shared region selections are reset. A network failure
 * only shows a toast.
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
 * ★网络请求结果状态监听(保存地址)<br>
 */
final class AddAddressHttpCallback implements HttpRequestListener {
    final Mine_AddGetAddressFragment addressFragment;

    AddAddressHttpCallback(Mine_AddGetAddressFragment activity) {
        this.addressFragment = activity;
    }

    @Override
    public final void httpRequestDidFinish(HttpRequest request, String urlString, String response) {
        addressFragment.onCancelLoadingDialog();
        // The raw response is trimmed by AppHelper before JSON parsing; only code "1" counts as
        // success, and any other code leaves the screen open with no message.
        response = AppHelper.subStringToString(response);
        JSONObject jsonObject = JSON.parseObject(response);
        if (jsonObject.getString("code").equals("1")) {// 添加成功
            String customerAddress = jsonObject.getString("customerAddress");
            addressFragment.addressInfo = JSON.parseObject(customerAddress, CustomerAddressInfo.class);
            Toast.makeText(addressFragment.activity, "添加成功!", Toast.LENGTH_SHORT).show();
            addressFragment.navigationFragment.pop();
            // 重置省市区参数
            Mine_GetProviceFragment.provinceKey = "";
            Mine_GetCityFragment.cityKey = "";
            AreaFragment.areaName = "";
        }
    }

    @Override
    public final void httpRequestDidFail(HttpRequest request, String urlString) {
        // 出错
        addressFragment.onCancelLoadingDialog();
        Toast.makeText(addressFragment.activity, "保存失败,请检查网络!", Toast.LENGTH_SHORT).show();
    }
}
