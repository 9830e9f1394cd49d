/*
 * Handles the logout confirmation dialog for MineCentral_PageFragment. The left button closes the
 * dialog and logs the user out. It marks the app as logged out, blanks the stored login fields in
 * "loginFile", drops the cached member info and refreshes the avatar. It then notifies other parts
 * of the app through system broadcasts, local broadcasts and named callback managers, and finally
 * re-runs the fragment's onResume. The right button only closes the dialog, and the other two
 * callbacks do nothing.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.CallBackActivityManager;
import cn.tormerio.base.utilities.CallBackFragmentManager;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;
import cn.tormerio.base.vo.AppsProjectInfo;

import com.push.config.AppConfig;

final class LogoutDialogListener implements ButtonsDialogListener {
    final MineCentral_PageFragment pageFragment;
    final ButtonsDialog dialog;

    LogoutDialogListener(MineCentral_PageFragment fragment, ButtonsDialog dialog1) {
        pageFragment = fragment;
        dialog = dialog1;
    }

    @Override
    public final void DialogLeftBTOnClick() {
        // The dialog is dismissed before any logout work, so it does not stay visible while the
        // broadcasts go out.
        dialog.DialgCancel();

        // 设置为非登录状态
        AppHelper.setLogin(false, pageFragment.activity);

        // Each stored login field is overwritten with an empty string rather than removed,
        // including the saved password and the member ids.
        ConfigUtils.saveConfig(pageFragment.activity, "loginFile", "BrandInfoId", "", 5, true);
        ConfigUtils.saveConfig(pageFragment.activity, "loginFile", "FxbranchInfoId", "", 5, true);
        ConfigUtils.saveConfig(pageFragment.activity, "loginFile", "CategoryType", "", 5, true);
        ConfigUtils.saveConfig(pageFragment.activity, "loginFile", "share", "", 5, true);
        ConfigUtils.saveConfig(pageFragment.activity, "loginFile", "drawMoney", "", 5, true);
        ConfigUtils.saveConfig(pageFragment.activity, "loginFile", "BrandInfoName", "", 5, true);
        ConfigUtils.saveConfig(pageFragment.activity, "loginFile", "memberId", "", 5, true);
        ConfigUtils.saveConfig(pageFragment.activity, "loginFile", "email", "", 5, true);
        ConfigUtils.saveConfig(pageFragment.activity, "loginFile", "password", "", 5, true);
        ConfigUtils.saveConfig(pageFragment.activity, "loginFile", "BranchUrl", "", 5, true);
        ConfigUtils.saveConfig(pageFragment.activity, "loginFile", "LoginName", "", 5, true);
        ConfigUtils.saveConfig(pageFragment.activity, "loginFile", "BranchUrl", "", 5, true);
        ConfigUtils.saveConfig(pageFragment.activity, "loginFile", "share", "", 5, true);
        ConfigUtils.saveConfig(pageFragment.activity, "loginFile", "WSmemberId", "", 5, true);

        // The logout action name carries this app's appID, so only receivers registered for that
        // exact name get it.
        String fxLogoutAction = "FXLoginout" + AppsProjectInfo.getInstance(pageFragment.activity).appID;
        // 注销广播
        Intent intent = new Intent(fxLogoutAction);
        // A system-wide broadcast through the activity, unlike the LocalBroadcastManager ones sent
        // later.
        pageFragment.activity.sendBroadcast(intent);
        // 用于销毁用户信息
        if (pageFragment.memberInfo != null) {
            // Cleared before refreshAvatar and the final onResume call, so both run with no member
            // data.
            pageFragment.memberInfo = null;
        }
        pageFragment.refreshAvatar();
        LocalBroadcastManager.getInstance(pageFragment.activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
        // 刷新商品页面的数据
        CallBackFragmentManager.getInstance().ToCallBackListen("ProductDetail_PageFragment");
        // 发送广播到小应用注册登录页面
        CallBackActivityManager.getInstance().ToCallBackListen("LoginoutFagment");

        // The action name and app id read here from AppConfig are joined as "kickAction_appID" for
        // the second logout broadcast.
        final String kickAction0 = AppConfig.getInstance().getValue("kickAction", null);     //获取被踢的action
        final String appid0 = AppConfig.getInstance().getValue("appID", null);

        // 注销广播
        String kickAction = kickAction0 + "_" + appid0;
        // The intent carries one extra, command set to "LOGINOUT".
        Intent intent1 = new Intent(kickAction);
        intent1.putExtra("command", "LOGINOUT");
        pageFragment.activity.sendBroadcast(intent1);

        LocalBroadcastManager.getInstance(pageFragment.activity).sendBroadcast(new Intent("Home_PageLayoutHomeFragmentActivity_disLogin"));


        // Calls the fragment's own onResume outside the lifecycle, so its resume logic runs again
        // with memberInfo now null.
        pageFragment.onResume();
    }

    @Override
    public final void DialogRigtBTOnClick() {
        // Cancel only closes the dialog; login state and stored fields are untouched.
        dialog.DialgCancel();
    }

    @Override
    public final void DialogOneButton() {
    }

    @Override
    public final void callBack() {
    }
}
