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
		fragmentLayout.onCancelLoadingDialog();
		if (!TextUtils.isEmpty(response)) {
			String result = AppHelper.subStringToString(response);
			try {
				fragmentLayout.branchInfo = JSON.parseObject(result, BrandInfoBean.class);
				
				if (!TextUtils.isEmpty(fragmentLayout.branchInfo.getShareContent())) {
					ConfigUtils.saveConfig(fragmentLayout.activity, "loginFile",
							"share",
							fragmentLayout.branchInfo.getShareContent(), 5, true);
				}
				if (!TextUtils.isEmpty(fragmentLayout.branchInfo.getId())) {
					ConfigUtils.saveConfig(fragmentLayout.activity, "loginFile",
							"BrandInfoId",
							fragmentLayout.branchInfo.getId(), 5, true);
				}
				if (!TextUtils.isEmpty(fragmentLayout.branchInfo.getReflectPassword())) {
					ConfigUtils.saveConfig(fragmentLayout.activity, "loginFile",
							"drawMoney",
							fragmentLayout.branchInfo.getReflectPassword(), 5, true);
				}
				if (!TextUtils.isEmpty(fragmentLayout.branchInfo.getBranchUrl())) {
					ConfigUtils.saveConfig(fragmentLayout.activity, "loginFile",
							"BranchUrl",
							fragmentLayout.branchInfo.getBranchUrl(), 5, true);
				}
				
				ConfigUtils.saveConfig(fragmentLayout.activity, "loginFile",
						"FxbranchInfoId",
						fragmentLayout.branchInfo.getId(), 5, true);
				ConfigUtils.saveConfig(fragmentLayout.activity, "loginFile",
						"BrandInfoName",
						fragmentLayout.branchInfo.getBranchName().toString(), 5, true);
				if (!TextUtils.isEmpty(fragmentLayout.branchInfo.getCategoryType())) {
					ConfigUtils.saveConfig(fragmentLayout.activity, "loginFile",
							"CategoryType",
							fragmentLayout.branchInfo.getCategoryType(), 5, true);
				}
				if (!TextUtils.isEmpty(fragmentLayout.branchInfo.getEmail())) {
					ConfigUtils.saveConfig(fragmentLayout.activity, "loginFile",
							"email",
							fragmentLayout.branchInfo.getEmail(), 5, true);
				} else {
					ConfigUtils.saveConfig(fragmentLayout.activity, "loginFile",
							"email", "", 5, true);
				}

				if (!TextUtils.isEmpty(fragmentLayout.branchInfo.getUserName())) {
					ConfigUtils.saveConfig(fragmentLayout.activity, "loginFile",
							"LoginName",
							fragmentLayout.branchInfo.getUserName(), 5, true);
				} else {
					ConfigUtils.saveConfig(fragmentLayout.activity, "loginFile",
							"LoginName", "", 5, true);
				}
				
				if (!TextUtils.isEmpty(fragmentLayout.branchInfo.getEnable()) && fragmentLayout.branchInfo.getEnable().trim().equalsIgnoreCase("true")){
					AppConfig.branchEnabled = true;
				} else {
					AppConfig.branchEnabled = false;
				}
				
				Home_PageMainShowFragment_layout1.onBrandInfoLoaded(fragmentLayout);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void httpRequestDidFail(final HttpRequest request, String errorMsg) {
		fragmentLayout.onCancelLoadingDialog();
	}
}
