/*
 * Handles the logout confirmation dialog on the member settings screen: the left button logs out
 * and the right button only closes the dialog. Logging out clears the login flag and blanks the
 * stored login fields in the loginFile config. It then broadcasts a logout action built from the
 * app id and pops the settings fragment.
 */
package cn.tormerio.weishang.base.set;

import android.content.Intent;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class LogoutDialogListener implements ButtonsDialogListener {
	final MemberSetFragment fragment;
	final ButtonsDialog dialog;

	LogoutDialogListener(MemberSetFragment fragment, ButtonsDialog dialog) {
		super();
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public final void DialogLeftBTOnClick() {
		this.dialog.DialgCancel();
		AppHelper.setLogin(false, this.fragment.homeActivity);
		// The action is FXLoginout followed by this app's id, so receivers must register for that
		// exact string.
		String action = "FXLoginout" + AppsProjectInfo.getInstance(this.fragment.homeActivity).appID;
		// Each call writes an empty string under one loginFile key, covering the brand, branch,
		// member, account and sharing fields; the meaning of 5 and true is set by ConfigUtils.
		ConfigUtils.saveConfig(this.fragment.homeActivity, "loginFile", "BrandInfoId", "", 5, true);
		ConfigUtils.saveConfig(this.fragment.homeActivity, "loginFile", "FxbranchInfoId", "", 5, true);
		ConfigUtils.saveConfig(this.fragment.homeActivity, "loginFile", "CategoryType", "", 5, true);
		ConfigUtils.saveConfig(this.fragment.homeActivity, "loginFile", "share", "", 5, true);
		ConfigUtils.saveConfig(this.fragment.homeActivity, "loginFile", "drawMoney", "", 5, true);
		ConfigUtils.saveConfig(this.fragment.homeActivity, "loginFile", "BrandInfoName", "", 5, true);
		ConfigUtils.saveConfig(this.fragment.homeActivity, "loginFile", "memberId", "", 5, true);
		ConfigUtils.saveConfig(this.fragment.homeActivity, "loginFile", "email", "", 5, true);
		ConfigUtils.saveConfig(this.fragment.homeActivity, "loginFile", "password", "", 5, true);
		ConfigUtils.saveConfig(this.fragment.homeActivity, "loginFile", "BranchUrl", "", 5, true);
		ConfigUtils.saveConfig(this.fragment.homeActivity, "loginFile", "LoginName", "", 5, true);
		ConfigUtils.saveConfig(this.fragment.homeActivity, "loginFile", "BranchUrl", "", 5, true);
		ConfigUtils.saveConfig(this.fragment.homeActivity, "loginFile", "share", "", 5, true);
		ConfigUtils.saveConfig(this.fragment.homeActivity, "loginFile", "WSmemberId", "", 5, true);
		// The broadcast is sent only after every key is blanked, so receivers reading loginFile
		// already see the cleared values.
		Intent intent = new Intent(action);
		this.fragment.homeActivity.sendBroadcast(intent);
		this.fragment.navigationFragment.pop();
	}

	public final void DialogOneButton() {
	}

	/**
	 * Cancelling only closes the dialog and leaves the login state untouched.
	 */
	public final void DialogRigtBTOnClick() {
		this.dialog.DialgCancel();
	}

	public final void callBack() {
	}
}
