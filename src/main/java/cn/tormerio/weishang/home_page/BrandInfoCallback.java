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
		fragment.onCancelLoadingDialog();
		if (!TextUtils.isEmpty(response)) {
			String str = AppHelper.subStringToString(response);
			try {
				fragment.brandInfo = JSON.parseObject(str, BrandInfoBean.class);
				if (!TextUtils.isEmpty(fragment.brandInfo.getShareContent())) {
					ConfigUtils.saveConfig(fragment.activity, "loginFile", "share", fragment.brandInfo.getShareContent(), 5, true);
				}
				if (!TextUtils.isEmpty(fragment.brandInfo.getId())) {
					ConfigUtils.saveConfig(fragment.activity, "loginFile", "BrandInfoId", fragment.brandInfo.getId(), 5, true);
				}

				if (!TextUtils.isEmpty(fragment.brandInfo.getReflectPassword())) {
					ConfigUtils.saveConfig(fragment.activity, "loginFile", "drawMoney", fragment.brandInfo.getReflectPassword(), 5, true);
				}

				if (!TextUtils.isEmpty(fragment.brandInfo.getBranchUrl())) {
					ConfigUtils.saveConfig(fragment.activity, "loginFile", "BranchUrl", fragment.brandInfo.getBranchUrl(), 5, true);
				}

				ConfigUtils.saveConfig(fragment.activity, "loginFile", "FxbranchInfoId", fragment.brandInfo.getId(), 5, true);

				if (AppConfig.platformType == 3 || AppConfig.platformType == 6) {
					if (!TextUtils.isEmpty(fragment.brandInfo.getAudit()) && !TextUtils.isEmpty(fragment.brandInfo.getDefaultType())) {
						// 首先判断defaultType是否为false
						if (fragment.brandInfo.getDefaultType().trim().equalsIgnoreCase("false")) {
							// audit 为 2 时使用平台名称
							if (fragment.brandInfo.getAudit().trim().equals("2")) {
								fragment.brandNameView.setText(fragment.brandInfo.getBranchName());
								ConfigUtils.saveConfig(fragment.activity, "loginFile", "BrandInfoName", fragment.brandInfo.getBranchName(), 5, true);

							} else {
								ConfigUtils.saveConfig(fragment.activity, "loginFile", "BrandInfoName", AppHelper.getMainShopName(fragment.activity), 5, true);
							}
						} else {
							ConfigUtils.saveConfig(fragment.activity, "loginFile", "BrandInfoName", AppHelper.getMainShopName(fragment.activity), 5, true);

						}
					} else {
						ConfigUtils.saveConfig(fragment.activity, "loginFile", "BrandInfoName", AppHelper.getMainShopName(fragment.activity), 5, true);
					}
				} else {
					ConfigUtils.saveConfig(fragment.activity, "loginFile", "BrandInfoName", fragment.brandInfo.getBranchName().toString(), 5, true);
				}
				if (!TextUtils.isEmpty(fragment.brandInfo.getCategoryType())) {
					ConfigUtils.saveConfig(fragment.activity, "loginFile", "CategoryType", fragment.brandInfo.getCategoryType(), 5, true);
				}
				if (!TextUtils.isEmpty(fragment.brandInfo.getEmail())) {
					ConfigUtils.saveConfig(fragment.activity, "loginFile", "email", fragment.brandInfo.getEmail(), 5, true);
				} else {
					ConfigUtils.saveConfig(fragment.activity, "loginFile", "email", "", 5, true);
				}
				if (!TextUtils.isEmpty(fragment.brandInfo.getUserName())) {
					ConfigUtils.saveConfig(fragment.activity, "loginFile", "LoginName", fragment.brandInfo.getUserName(), 5, true);
				} else {
					ConfigUtils.saveConfig(fragment.activity, "loginFile", "LoginName", "", 5, true);
				}
				if (!TextUtils.isEmpty(fragment.brandInfo.getEnable()) && fragment.brandInfo.getEnable().trim().equalsIgnoreCase("true")) {
					AppConfig.brandEnabled = true;
				} else {
					AppConfig.brandEnabled = false;
				}

				fragment.firstLoadPlatformInfo();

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
