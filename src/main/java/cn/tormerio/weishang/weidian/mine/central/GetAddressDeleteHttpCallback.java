/*
 * Handles the server's reply to deleting an address from the address list. Both outcomes close the
 * loading dialog. On code "1" a toast confirms, the fragment's current position is reset, paging
 * goes back to page 1 and the first page is reloaded. A network failure only shows a toast.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * ★网络请求结果状态监听(删除地址)<br>
 */
final class GetAddressDeleteHttpCallback implements HttpRequestListener {
    final Mine_GetAddressFragment addressFragment;

    GetAddressDeleteHttpCallback(Mine_GetAddressFragment activity) {
        this.addressFragment = activity;
    }

    @Override
    public final void httpRequestDidFinish(HttpRequest request, String urlString, String response) {
        addressFragment.onCancelLoadingDialog();
        response = AppHelper.subStringToString(response);
        JSONObject jsonObject = JSON.parseObject(response);
        if (jsonObject.getString("code").equals("1")) {// 删除成功
            Toast.makeText(addressFragment.fragmentActivity, "删除成功!", Toast.LENGTH_SHORT).show();
            Mine_GetAddressFragment.resetCurrentPosition(addressFragment);
            // currentPage is set to 1 before reloadFirstPage runs, so paging restarts from the
            // first page; any code other than "1" does nothing further.
            addressFragment.currentPage = 1;
            Mine_GetAddressFragment.reloadFirstPage(addressFragment);
        }
    }

    @Override
    public final void httpRequestDidFail(HttpRequest request, String urlString) {
        // 出错
        addressFragment.onCancelLoadingDialog();
        Toast.makeText(addressFragment.fragmentActivity, "删除失败!", Toast.LENGTH_SHORT).show();
    }
}
