/*
 * Handles the branch-info HTTP response for the layout1 home fragment. It closes the loading
 * dialog, parses the body into a BrandInfoBean stored on the fragment, and copies its fields into
 * the "loginFile" config. It then sets the global AppConfig.branchEnabled flag, refreshes the
 * views and requests the branch index. Parse or save errors are caught and only printed, so the
 * steps after the failing one are skipped. On failure it stops the pull-to-refresh spinner and
 * closes the dialog.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.BrandInfoBean;

import com.alibaba.fastjson.JSON;

/**
 * Branch info response listener; stores the branch info in the login config
 * @see HttpRequestListener
 * @see BrandInfoBean
 */
final class BrandInfoLayout1ResponseListener implements HttpRequestListener {

	final Home_PageMainShowFragment_layout1 fragmentLayout;
	
	BrandInfoLayout1ResponseListener(Home_PageMainShowFragment_layout1 fragmentLayout) {
		this.fragmentLayout = fragmentLayout;
	}
	
	@Override
	public void httpRequestDidFinish(final HttpRequest request, String url,
			final String response) {
		// The dialog is closed before parsing, so it also closes for an empty response.
		fragmentLayout.onCancelLoadingDialog();
		if (!TextUtils.isEmpty(response)) {
			String result = AppHelper.subStringToString(response);
			try {
				fragmentLayout.brandInfo = JSON.parseObject(result, BrandInfoBean.class);
				
				// Share content, id, withdraw password and branch URL are written only when
				// non-empty, so an empty field keeps the previously saved value.
				if (!TextUtils.isEmpty(fragmentLayout.brandInfo.getShareContent())) {
					ConfigUtils.saveConfig(fragmentLayout.homeActivity, "loginFile",
							"share",
							fragmentLayout.brandInfo.getShareContent(), 5, true);
				}
				if (!TextUtils.isEmpty(fragmentLayout.brandInfo.getId())) {
					ConfigUtils.saveConfig(fragmentLayout.homeActivity, "loginFile",
							"BrandInfoId",
							fragmentLayout.brandInfo.getId(), 5, true);
				}
				if (!TextUtils.isEmpty(fragmentLayout.brandInfo.getReflectPassword())) {
					ConfigUtils.saveConfig(fragmentLayout.homeActivity, "loginFile",
							"drawMoney",
							fragmentLayout.brandInfo.getReflectPassword(), 5, true);
				}
				if (!TextUtils.isEmpty(fragmentLayout.brandInfo.getBranchUrl())) {
					ConfigUtils.saveConfig(fragmentLayout.homeActivity, "loginFile",
							"BranchUrl",
							fragmentLayout.brandInfo.getBranchUrl(), 5, true);
				}
				
				// Unlike BrandInfoId, FxbranchInfoId is saved without an emptiness check.
				ConfigUtils.saveConfig(fragmentLayout.homeActivity, "loginFile",
						"FxbranchInfoId",
						fragmentLayout.brandInfo.getId(), 5, true);
				ConfigUtils.saveConfig(fragmentLayout.homeActivity, "loginFile",
						"BrandInfoName",
						fragmentLayout.brandInfo.getBranchName().toString(), 5, true);
				if (!TextUtils.isEmpty(fragmentLayout.brandInfo.getCategoryType())) {
					ConfigUtils.saveConfig(fragmentLayout.homeActivity, "loginFile",
							"CategoryType",
							fragmentLayout.brandInfo.getCategoryType(), 5, true);
				}
				// Email and LoginName are overwritten with an empty string when absent, so no
				// value from an earlier login survives.
				if (!TextUtils.isEmpty(fragmentLayout.brandInfo.getEmail())) {
					ConfigUtils.saveConfig(fragmentLayout.homeActivity, "loginFile",
							"email",
							fragmentLayout.brandInfo.getEmail(), 5, true);
				} else {
					ConfigUtils.saveConfig(fragmentLayout.homeActivity, "loginFile",
							"email", "", 5, true);
				}

				if (!TextUtils.isEmpty(fragmentLayout.brandInfo.getUserName())) {
					ConfigUtils.saveConfig(fragmentLayout.homeActivity, "loginFile",
							"LoginName",
							fragmentLayout.brandInfo.getUserName(), 5, true);
				} else {
					ConfigUtils.saveConfig(fragmentLayout.homeActivity, "loginFile",
							"LoginName", "", 5, true);
				}
				
				// Only an enable value equal to "true" after trimming, in any letter case, enables
				// the branch; for example " TRUE " gives true, while "1" or an empty value gives
				// false.
				if (!TextUtils.isEmpty(fragmentLayout.brandInfo.getEnable()) && fragmentLayout.brandInfo.getEnable().trim().equalsIgnoreCase("true")){
					AppConfig.branchEnabled = true;
				} else {
					AppConfig.branchEnabled = false;
				}
				
				fragmentLayout.updateViews();
				fragmentLayout.loadBranchIndex();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void httpRequestDidFail(final HttpRequest request, String errorMsg) {
		// Unlike the success path, failure also stops the refresh spinner.
		fragmentLayout.refreshLayout.setRefreshing(false);
		fragmentLayout.onCancelLoadingDialog();
	}
}
