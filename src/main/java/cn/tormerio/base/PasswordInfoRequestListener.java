/*
 * HTTP callback that sets the global AppConfig.hasAppPartner flag from the response and gives the
 * parsed JSON to the AppsPasswordInfo singleton. A failed request, a parse exception or an empty
 * appPartner sets the flag to false. An empty result or a null JSON object leaves both the flag
 * and the stored info unchanged.
 */
package cn.tormerio.base;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.vo.AppsPasswordInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class PasswordInfoRequestListener implements HttpRequestListener {
	final AppsFragmentActivity activity;
	PasswordInfoRequestListener(AppsFragmentActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void httpRequestDidFail(HttpRequest request, String error) {
		AppConfig.hasAppPartner = false;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request,
			String url, String result) {

		if (!TextUtils.isEmpty(result)) {
				JSONObject object = AppHelper.subStringToJSONObject(result);
				if (object != null) {
					try {
						// has() alone is not enough: a present but empty string also counts as no
						// partner.
						if (object.has("appPartner")
								&& !TextUtils.isEmpty(object.getString("appPartner"))) {
							AppConfig.hasAppPartner = true;
						} else {
							AppConfig.hasAppPartner = false;
						}
						// Runs after the flag is set, so an exception here resets the flag to
						// false even when appPartner was present.
						AppsPasswordInfo.getInstance(activity).parseJSON(object.toString());
					} catch (JSONException e) {
						AppConfig.hasAppPartner = false;
						e.printStackTrace();
					} catch (Exception e) {
						AppConfig.hasAppPartner = false;
						e.printStackTrace();
					}
				}
			}

		}

	}
