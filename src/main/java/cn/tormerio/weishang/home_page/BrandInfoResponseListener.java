/*
 * Handles the branch-info HTTP response for the main show fragment. After closing the loading
 * dialog, it parses the body into a BrandInfoBean on the fragment and copies its fields into the
 * "loginFile" config. It then sets AppConfig.branchEnabled and calls updateViews and
 * loadBranchIndex. Any exception along the way is printed, and the remaining steps are skipped.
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
final class BrandInfoResponseListener implements HttpRequestListener {

	final Home_PageMainShowFragment fragment;
	
	BrandInfoResponseListener(Home_PageMainShowFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void httpRequestDidFinish(final HttpRequest request, String url,
			final String response) {
		// Closing the dialog first means even an empty response dismisses it.
		fragment.onCancelLoadingDialog();
		if (!TextUtils.isEmpty(response)) {
			String result = AppHelper.subStringToString(response);
			try {
				fragment.brandInfo = JSON.parseObject(result, BrandInfoBean.class);
				
				// Share content, id, withdraw password and branch URL are saved only when
				// non-empty, leaving any earlier stored value in place otherwise.
				if (!TextUtils.isEmpty(fragment.brandInfo.getShareContent())) {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile",
							"share",
							fragment.brandInfo.getShareContent(), 5, true);
				}
				if (!TextUtils.isEmpty(fragment.brandInfo.getId())) {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile",
							"BrandInfoId",
							fragment.brandInfo.getId(), 5, true);
				}
				if (!TextUtils.isEmpty(fragment.brandInfo.getReflectPassword())) {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile",
							"drawMoney",
							fragment.brandInfo.getReflectPassword(), 5, true);
				}
				if (!TextUtils.isEmpty(fragment.brandInfo.getBranchUrl())) {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile",
							"BranchUrl",
							fragment.brandInfo.getBranchUrl(), 5, true);
				}
				
				// Saved without an emptiness check, unlike the BrandInfoId key above.
				ConfigUtils.saveConfig(fragment.homeActivity, "loginFile",
						"FxbranchInfoId",
						fragment.brandInfo.getId(), 5, true);
				ConfigUtils.saveConfig(fragment.homeActivity, "loginFile",
						"BrandInfoName",
						fragment.brandInfo.getBranchName().toString(), 5, true);
				if (!TextUtils.isEmpty(fragment.brandInfo.getCategoryType())) {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile",
							"CategoryType",
							fragment.brandInfo.getCategoryType(), 5, true);
				}
				// Email and LoginName fall back to an empty string, clearing values left from a
				// previous branch.
				if (!TextUtils.isEmpty(fragment.brandInfo.getEmail())) {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile",
							"email",
							fragment.brandInfo.getEmail(), 5, true);
				} else {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile",
							"email", "", 5, true);
				}

				if (!TextUtils.isEmpty(fragment.brandInfo.getUserName())) {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile",
							"LoginName",
							fragment.brandInfo.getUserName(), 5, true);
				} else {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile",
							"LoginName", "", 5, true);
				}
				
				// Enabled only for a trimmed, case-insensitive "true"; for example "True "
				// enables, while "yes" or an empty value disables.
				if (!TextUtils.isEmpty(fragment.brandInfo.getEnable()) && fragment.brandInfo.getEnable().trim().equalsIgnoreCase("true")){
					AppConfig.branchEnabled = true;
				} else {
					AppConfig.branchEnabled = false;
				}
				
				fragment.updateViews();
				fragment.loadBranchIndex();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void httpRequestDidFail(final HttpRequest request, String errorMsg) {
		// Failure only closes the dialog; this listener touches no refresh layout.
		fragment.onCancelLoadingDialog();
	}
}
