/*
 * Handles the reply to AreaFragment's district-list request. Either outcome first closes the
 * loading dialog. On success it parses the trimmed body as a JSON array of DistrictInfo, stores it
 * in the fragment's districts field and hands the same list to the adapter.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.DistrictInfo;

import com.alibaba.fastjson.JSON;

final class AreaDataCallback implements HttpRequestListener {
    final AreaFragment areaFragment;

    AreaDataCallback(AreaFragment fragment) {
        areaFragment = fragment;
    }

    @Override
    public final void httpRequestDidFail(HttpRequest hr, String errorCode) {
        areaFragment.onCancelLoadingDialog();
    }

    @Override
    public final void httpRequestDidFinish(HttpRequest hr, String url, String body) {
        areaFragment.onCancelLoadingDialog();
        String s = AppHelper.subStringToString(body);
        try {
            // If parsing throws, the exception is only logged and the previous districts and
            // adapter data stay as they were.
            areaFragment.districts = JSON.parseArray(s, DistrictInfo.class);
            areaFragment.districtAdapter.setData(areaFragment.districts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
