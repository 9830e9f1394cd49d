/*
 * Sends the member's new logo to the server. On any message, whatever its what value, it rebuilds
 * the edit-member URL from the configured server, then posts the member id and the fragment's tag
 * as the logo through the fragment's request object, passing the fragment along.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Handler;
import android.os.Message;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.vo.AppsDataInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * ★保存头像<br>
 */
final class MineCentralSaveLogoHandler extends Handler {
    final MineCentral_PageFragment pageFragment;

    MineCentralSaveLogoHandler(MineCentral_PageFragment activity) {
        this.pageFragment = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 提交头像修改请求
        pageFragment.serverUrl = AppsDataInfo.getInstance(pageFragment.activity).getServer();
        pageFragment.memberInfoUrl = pageFragment.serverUrl + "/EPlus/member_editMember.action";
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", AppHelper.getWSMemBerId(pageFragment.activity));
        params.put("logo", pageFragment.tag);
        pageFragment.request.post(pageFragment, pageFragment.memberInfoUrl, params);
    }
}
