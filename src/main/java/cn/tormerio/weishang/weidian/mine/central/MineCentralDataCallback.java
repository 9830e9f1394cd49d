/*
 * Handles the member-data reply for MineCentral_PageFragment. It closes the loading dialog, then
 * parses a non-empty body into FenXiaoMemberDataInfo, stores it on the fragment, saves the
 * distribute flag and shows the info. Last it picks the avatar source: a local refresh while
 * pickingImage is set, the member's logo loaded as a round image when one exists, or the default
 * drawable.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.vo.FenXiaoMemberDataInfo;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;

final class MineCentralDataCallback implements HttpRequestListener {
    final MineCentral_PageFragment pageFragment;

    MineCentralDataCallback(MineCentral_PageFragment fragment) {
        pageFragment = fragment;
    }

    /**
     * A failed request does nothing here, so the loading dialog stays open and the previous
     * memberInfo is kept.
     */
    @Override
    public final void httpRequestDidFail(HttpRequest hr, String errorCode) {
    }

    @Override
    public final void httpRequestDidFinish(HttpRequest hr, String url, String body) {
        pageFragment.onCancelLoadingDialog();
        // A null or empty body skips all parsing and avatar work, keeping the old member info on
        // screen.
        if (body != null && !body.equals("")) {
            String str = AppHelper.subStringToString(body);
            pageFragment.memberInfo = JSON.parseObject(str, FenXiaoMemberDataInfo.class);
            AppHelper.setdDistribute(pageFragment.memberInfo.isDistribute(), pageFragment.activity);
            pageFragment.showMemberInfo();
            if (pageFragment.memberInfo != null && pageFragment.memberInfo.getMember() != null && !TextUtils
                    .isEmpty(pageFragment.memberInfo.getMember().getLogo())) {
                // While pickingImage is true, refreshAvatar is used instead of the server logo, so
                // this reply does not overwrite the avatar with the logo during image picking.
                if (pageFragment.pickingImage) {
                    pageFragment.refreshAvatar();
                } else {
                    AppLog.e("gxj",
                            pageFragment.pickingImage + "-------" + pageFragment.memberInfo.getMember().getLogo());
                    ImageLoadUtils.imageload_yuan_180(pageFragment.activity, pageFragment.avatarView,
                            pageFragment.memberInfo.getMember().getLogo());
                }
            } else if (pageFragment.pickingImage) {
                pageFragment.refreshAvatar();
            } else {
                // Reached only when the member has no logo and no image pick is in progress.
                pageFragment.avatarView.setImageResource(R.drawable.mine_avatar_default);
            }
        }
    }
}
