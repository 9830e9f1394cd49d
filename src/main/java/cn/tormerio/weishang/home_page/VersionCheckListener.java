/*
 * HTTP listener for the version check. It reads "androidVersion" from the response and compares it
 * numerically with the installed version name. When the server's version is higher, it shows a
 * two-button dialog whose listener can start the download. Empty or unparsable responses, a
 * missing field and request failures show nothing.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.ButtonsDialog;

import org.json.JSONObject;

/**
 * Compares the server's android version with the installed one and offers an update
 */
final class VersionCheckListener implements HttpRequestListener {

	final Home_PageLayoutHomeFragmentActivity activity;
	
	VersionCheckListener(Home_PageLayoutHomeFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void httpRequestDidFinish(final HttpRequest request, String url,
			final String response) {
		if (!TextUtils.isEmpty(response)) {
			JSONObject resultObj = AppHelper
					.subStringToJSONObject(response);
			if (resultObj != null) {
				try {
					if (resultObj.has("androidVersion") && !TextUtils.isEmpty(resultObj.getString("androidVersion"))) {
						// Versions compare as doubles, so "1.10" counts as 1.1, lower than "1.9";
						// a three-part name such as "1.2.3" fails to parse, and the catch skips
						// the dialog.
						Double newVersion = Double.parseDouble(resultObj.getString("androidVersion").trim());
						Double myVersion = Double.parseDouble(AppHelper.getVersionName(activity));
						if (newVersion > myVersion) {
							final ButtonsDialog buttonsDialog = new ButtonsDialog(activity, 2);
							buttonsDialog.show();
							buttonsDialog.setDialogMessage("发现新版本");
							buttonsDialog.setDialogLeftButText("立即升级");
							buttonsDialog.setDialogRightButText("暂不升级");
							buttonsDialog.setDialogBtClickinterfaceListen(new UpdateDialogListener(this, buttonsDialog, resultObj));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(final HttpRequest request, String errorMsg) {
	}
}
