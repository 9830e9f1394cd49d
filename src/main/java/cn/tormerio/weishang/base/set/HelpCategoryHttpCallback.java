/*
 * Handles the help category request for NewMemberHelpFragment. Either outcome dismisses the
 * loading dialog and ends the list's refresh and load-more states. A success replaces the
 * fragment's categories from the JSON array, and isCategoryEmpty then shows the chooser or an
 * empty view.
 */
package cn.tormerio.weishang.base.set;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.HelpCategory;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HelpCategoryHttpCallback implements HttpRequestListener {
	final NewMemberHelpFragment fragment;

	HelpCategoryHttpCallback(NewMemberHelpFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public final void httpRequestDidFail(HttpRequest request, String url) {
		this.fragment.onCancelLoadingDialog();
		this.fragment.listView.stopLoadMore();
		this.fragment.listView.stopRefresh();
		// With (false, false), no held categories means the no-network view; any categories still
		// held are redisplayed and page 1 is requested again.
		this.fragment.isCategoryEmpty(false, false);
	}

	public final void httpRequestDidFinish(HttpRequest request, String url,
			String response) throws JSONException {
		this.fragment.onCancelLoadingDialog();
		this.fragment.listView.stopLoadMore();
		this.fragment.listView.stopRefresh();
		boolean empty = TextUtils.isEmpty(response);
		// An empty response leaves the categories and all views unchanged.
		if (!empty) {
			String json = AppHelper.subStringToString(response);
			// A malformed array throws JSONException out of this method before the old categories
			// are cleared.
			JSONArray array = new JSONArray(json);
			this.fragment.categories.clear();

			try {
				int length = array.length();
				// Items are parsed one by one, so if one fails, those already added stay and the
				// rest are dropped.
				if (length > 0) {
					for (int i = 0; i < array.length(); ++i) {
						JSONObject item = array.getJSONObject(i);
						String itemJson = item.toString();
						HelpCategory category = (HelpCategory) JSON.parseObject(
								itemJson, HelpCategory.class);
						this.fragment.categories.add(category);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// With (true, false), no categories means the empty view; otherwise page 1 of the
			// selected category is requested.
			this.fragment.isCategoryEmpty(true, false);
		}
	}
}
