/*
 * Handles the reply to an eligibility check made before a distributor application is sent. If
 * isCreate is "false", a one-button dialog wired to BuyDialogListener is shown and processing
 * stops. When isNeedBuyProduct is "true" and canApply is "false", a dialog built from needBuyMoney
 * and wired to FullDialogListener is shown, but only while the fragment's tab is current. Every
 * other case with both purchase keys present calls submitApplication unless skipRefresh is set.
 * The loading dialog is dismissed after any non-empty reply and on failure; an empty reply leaves
 * it untouched.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.ButtonsDialog;

import org.json.JSONObject;

final class ApplyCheckCallback implements HttpRequestListener {
	final Mine_Apply_DistributeFragment fragment;
	/**
	 * When true, the check only reports problems and never submits the application itself.
	 */
	final boolean skipRefresh;

	ApplyCheckCallback(Mine_Apply_DistributeFragment frag, boolean flag) {
		fragment = frag;
		skipRefresh = flag;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String responseUrl, String response) {
		if (!TextUtils.isEmpty(response)) {
			JSONObject json = AppHelper.subStringToJSONObject(response);
			try {
				// 判断不可以创建代理
				if (json != null
						&& (json.has("isCreate")
								&& !TextUtils.isEmpty(json.getString("isCreate")) && json
									.getString("isCreate").trim().equals("false"))) {
					fragment.onCancelLoadingDialog();
					// A new dialog is built only when progressView already exists and is hidden,
					// so a null progressView shows nothing and a dialog already on screen is not
					// replaced.
					if (fragment.progressView != null
							&& !fragment.progressView.isShowing()) {
						fragment.progressView = new ButtonsDialog(
								fragment.activity, 1);
						fragment.progressView.setCancelable(false);
						fragment.progressView.show();
						fragment.progressView.setDialogMessage("平台已满员，暂不接受申请！");
						fragment.progressView.setDialogSumitButText("确定");
						fragment.progressView
								.setDialogBtClickinterfaceListen(new BuyDialogListener(
										this));
					}
					// Returning here skips the dismissal at the end, which has already been done
					// above.
					return;
				}
				if (json != null) {
					if (json.has("isNeedBuyProduct")
							&& json.has("hasBuyProduct")) {
						if (!TextUtils.isEmpty(json
								.getString("isNeedBuyProduct"))
								&& json.getString("isNeedBuyProduct").trim()
										.equalsIgnoreCase("true")) {
							// canApply 为 false 时需要先购买商品，实际字段返回是字符串
							if (!TextUtils.isEmpty(json.getString("canApply"))
									&& json.getString("canApply").equals(
											"false")) {
								// 记录当前fragment顺位
								Home_PageLayoutHomeFragmentActivity parentActivity = (Home_PageLayoutHomeFragmentActivity) fragment
										.getActivity().getParent();
								int currentindex = parentActivity
										.getCurrentIndex();
								// 当用户在当前界面则弹框提醒需要购买商品
								if (currentindex == fragment.navigationFragment.tab_index) {
									// Example: needBuyMoney "99" puts 99 between the two fixed
									// parts of the message; if the user is on another tab, nothing
									// is shown and nothing is submitted.
									if (!fragment.progressView.isShowing()) {
										fragment.progressView = new ButtonsDialog(
												fragment.activity, 1);
										fragment.progressView
												.setCancelable(false);
										fragment.progressView.show();
										fragment.progressView
												.setDialogMessage("需购满"
														+ json.getString("needBuyMoney")
														+ "元才可申请成为分销商！");
										fragment.progressView
												.setDialogSumitButText("确定");
										fragment.progressView
												.setDialogBtClickinterfaceListen(new FullDialogListener(
														this));
									}
								}
							} else {
								if (!skipRefresh) {
									Mine_Apply_DistributeFragment.submitApplication(fragment);
								}
							}

						} else {
							if (!skipRefresh) {
								Mine_Apply_DistributeFragment.submitApplication(fragment);
							}

						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Also reached after a parse or missing-key exception, such as an absent canApply, so
			// the loading dialog never stays open after a non-empty reply.
			fragment.onCancelLoadingDialog();
		}
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String responseUrl) {
		fragment.onCancelLoadingDialog();
	}
}
