package cn.tormerio.weishang.home_page;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the registration instructions returned by the server in the fragment's contentView, then
 * measures the text and collapses the view to a fixed height.
 */
final class RegInstructionsCallback implements HttpRequestListener {

	final Mine_Apply_DistributeFragment fragment;

	RegInstructionsCallback(Mine_Apply_DistributeFragment frag) {
		fragment = frag;
	}

	public void httpRequestDidFail(HttpRequest request, String responseUrl) {
		fragment.onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String responseUrl,
			String response) throws JSONException {
		fragment.onCancelLoadingDialog();
		String json = AppHelper.subStringToString(response);
		// parse JSON data
		JSONObject jsonDataObject = new JSONObject(json);

		if (jsonDataObject.has("regInstructions")
				&& !TextUtils.isEmpty(jsonDataObject
						.getString("regInstructions"))) {
			// The HTML is kept in pendingPhone and rendered through Html.fromHtml; a missing or
			// blank field leaves the previous text in place.
			fragment.pendingPhone = jsonDataObject
					.getString("regInstructions");
			Spanned spanned = Html.fromHtml(fragment.pendingPhone);
			fragment.contentView.setText(spanned);
		}
		// Height is measured before the fixed layout is applied, so pendingCount holds the full
		// content height while the view itself is set to 50 dp converted to pixels.
		fragment.pendingCount = Mine_Apply_DistributeFragment.getContentHeight(fragment);
		fragment.expandLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				DensityUtils.dip2px(fragment.activity, 50.0F));
		fragment.contentView
				.setLayoutParams(fragment.expandLayoutParams);
	}

}
