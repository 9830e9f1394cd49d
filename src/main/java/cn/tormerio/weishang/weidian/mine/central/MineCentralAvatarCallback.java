/*
 * Receives the result of an avatar image upload for the member centre page. On failure it closes
 * the loading dialog, shows an error dialog and restores the default avatar. On success it stores
 * the image URL in the fragment's tag, shows the new avatar when the member already has a
 * non-empty logo, and sends message 1 to the fragment's handler.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.ImageCallback;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.weishang.R;

/**
 * ★修改头像结果监听<br>
 */
final class MineCentralAvatarCallback implements ImageCallback {
     final MineCentral_PageFragment pageFragment;

    MineCentralAvatarCallback(MineCentral_PageFragment activity) {
        this.pageFragment = activity;
    }

    @Override
    public final void backImagFile() {
        pageFragment.onCancelLoadingDialog();
        AppHelper.showDialog(pageFragment.activity, "获取图片失败！");
        pageFragment.avatarView.setImageResource(R.drawable.mine_logo_bg);
    }

    @Override
    public final void backImagUrl(String url) {
        pageFragment.onCancelLoadingDialog();
        // tag is written before the handler message is sent; MineCentralSaveLogoHandler sends tag
        // as the logo parameter when it runs.
        pageFragment.tag = url;
        if (pageFragment.memberInfo != null && pageFragment.memberInfo.getMember() != null
                && pageFragment.memberInfo.getMember().getLogo() != null && !pageFragment.memberInfo.getMember().getLogo().equals("")) {
            pageFragment.memberInfo.getMember().setLogo(url);
            ImageLoadUtils.imageload_yuan_180(pageFragment.activity, pageFragment.avatarView, pageFragment.tag);
        }
        pageFragment.onCancelLoadingDialog();
        pageFragment.handler.sendEmptyMessage(1);
        AppLog.i("PhotoUtils", url);
    }
}
