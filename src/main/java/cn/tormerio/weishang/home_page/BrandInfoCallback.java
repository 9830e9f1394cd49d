/*
 * Stores brand information from a server reply into the "loginFile" config and then refreshes the
 * home fragment. The reply is parsed into the fragment's brandInfo, several fields are saved under
 * fixed keys, the global branchEnabled flag is set, and updateViews and loadBranchIndex run last,
 * in that order. Any exception along the way is caught, which skips every later save and both
 * refresh calls.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.BrandInfoBean;

import com.alibaba.fastjson.JSON;

final class BrandInfoCallback implements HttpRequestListener {
	final Home_PageMainShowFragment_layout2 fragment;

	BrandInfoCallback(Home_PageMainShowFragment_layout2 frag) {
		fragment = frag;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String responseUrl, String response) {
		// Dismissed before anything else, so it also closes for an empty reply, which otherwise
		// does nothing.
		fragment.onCancelLoadingDialog();
		if (!TextUtils.isEmpty(response)) {
			String str = AppHelper.subStringToString(response);
			try {
				fragment.brandInfo = JSON.parseObject(str, BrandInfoBean.class);
				// These four keys are written only when non-empty, so an empty field keeps
				// whatever was stored before.
				if (!TextUtils.isEmpty(fragment.brandInfo.getShareContent())) {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "share", fragment.brandInfo.getShareContent(), 5, true);
				}
				if (!TextUtils.isEmpty(fragment.brandInfo.getId())) {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "BrandInfoId", fragment.brandInfo.getId(), 5, true);
				}

				if (!TextUtils.isEmpty(fragment.brandInfo.getReflectPassword())) {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "drawMoney", fragment.brandInfo.getReflectPassword(), 5, true);
				}

				if (!TextUtils.isEmpty(fragment.brandInfo.getBranchUrl())) {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "BranchUrl", fragment.brandInfo.getBranchUrl(), 5, true);
				}

				// Unlike BrandInfoId above, this key is written even when the id is empty.
				ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "FxbranchInfoId", fragment.brandInfo.getId(), 5, true);

				// Only layout types 3 and 6 may fall back to the main shop name; every other
				// layout saves the branch name directly.
				if (AppConfig.layoutType == 3 || AppConfig.layoutType == 6) {
					if (!TextUtils.isEmpty(fragment.brandInfo.getAudit()) && !TextUtils.isEmpty(fragment.brandInfo.getDefaultType())) {
						// 首先判断defaultType是否为false
						if (fragment.brandInfo.getDefaultType().trim().equalsIgnoreCase("false")) {
							// audit 为 2 时使用平台名称
							if (fragment.brandInfo.getAudit().trim().equals("2")) {
								// Example: defaultType " FALSE " and audit "2" show and save the
								// branch name; audit "1", defaultType "true", or either field
								// blank saves the main shop name instead and leaves the label
								// unchanged.
								fragment.branchNameText.setText(fragment.brandInfo.getBranchName());
								ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "BrandInfoName", fragment.brandInfo.getBranchName(), 5, true);

							} else {
								ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "BrandInfoName", AppHelper.getMainShopName(fragment.homeActivity), 5, true);
							}
						} else {
							ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "BrandInfoName", AppHelper.getMainShopName(fragment.homeActivity), 5, true);

						}
					} else {
						ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "BrandInfoName", AppHelper.getMainShopName(fragment.homeActivity), 5, true);
					}
				} else {
					// A null branch name throws here, so the remaining saves and both refresh
					// calls are skipped.
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "BrandInfoName", fragment.brandInfo.getBranchName().toString(), 5, true);
				}
				if (!TextUtils.isEmpty(fragment.brandInfo.getCategoryType())) {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "CategoryType", fragment.brandInfo.getCategoryType(), 5, true);
				}
				// Email and LoginName are overwritten with an empty string when blank, clearing
				// any earlier value.
				if (!TextUtils.isEmpty(fragment.brandInfo.getEmail())) {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "email", fragment.brandInfo.getEmail(), 5, true);
				} else {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "email", "", 5, true);
				}
				if (!TextUtils.isEmpty(fragment.brandInfo.getUserName())) {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "LoginName", fragment.brandInfo.getUserName(), 5, true);
				} else {
					ConfigUtils.saveConfig(fragment.homeActivity, "loginFile", "LoginName", "", 5, true);
				}
				// Only an enable value of "true", ignoring case and surrounding spaces, sets the
				// flag; a missing or any other value clears it.
				if (!TextUtils.isEmpty(fragment.brandInfo.getEnable()) && fragment.brandInfo.getEnable().trim().equalsIgnoreCase("true")) {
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
	public final void httpRequestDidFail(HttpRequest request, String responseUrl) {
		fragment.onCancelLoadingDialog();
	}
}
