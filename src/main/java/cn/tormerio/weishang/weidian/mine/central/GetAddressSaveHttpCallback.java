/*
 * Handles the server's reply to saving an address from the address list. Both outcomes close the
 * loading dialog. Code "1" shows a success toast, may broadcast the change and reloads the list's
 * first page. Any other code, or a network failure, shows a failure toast.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * ★网络请求结果状态监听(保存地址)<br>
 */
final class GetAddressSaveHttpCallback implements HttpRequestListener {
    final Mine_GetAddressFragment addressFragment;

    GetAddressSaveHttpCallback(Mine_GetAddressFragment activity) {
        this.addressFragment = activity;
    }

    @Override
    public final void httpRequestDidFinish(HttpRequest request, String urlString, String response) {
        addressFragment.onCancelLoadingDialog();
        response = AppHelper.subStringToString(response);
        JSONObject jsonObject = JSON.parseObject(response);
        // code 1=成功
        if (jsonObject.getString("code").equals("1")) {
            Toast.makeText(addressFragment.fragmentActivity, "保存成功", Toast.LENGTH_SHORT).show();
            // The fragment's activity must sit inside a Home_PageLayoutHomeFragmentActivity parent
            // or this cast fails; when that parent's current index is anything but 4, the local
            // broadcast "ShopCar_HandOrderFragment_change_address" announces the change, and at
            // index 4 none is sent.
            if (((Home_PageLayoutHomeFragmentActivity) addressFragment.getActivity().getParent()).getCurrentIndex() != 4) {
                LocalBroadcastManager.getInstance(addressFragment.fragmentActivity).sendBroadcast(new Intent("ShopCar_HandOrderFragment_change_address"));
            }
            // 刷新列表
            Mine_GetAddressFragment.reloadFirstPage(addressFragment);
        } else {
            Toast.makeText(addressFragment.fragmentActivity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void httpRequestDidFail(HttpRequest request, String urlString) {
        // 出错
        addressFragment.onCancelLoadingDialog();
        Toast.makeText(addressFragment.fragmentActivity, "保存失败", Toast.LENGTH_SHORT).show();
    }
}
