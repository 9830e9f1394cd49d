/*
 * Handles the reply to a help-list page request and writes the result straight into
 * NewMemberHelpFragment's fields. Success and failure both first close the loading dialog and end
 * the list's load-more and refresh states. A non-empty reply is parsed into a HelpListBean, and
 * its current page becomes pageIndex. Page one clears the accumulated rows, each page's rows are
 * appended, and lastPage is set by comparing the row total with the reported count.
 */
package cn.tormerio.weishang.base.set;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.HelpListBean;

import com.alibaba.fastjson.JSON;

final class HelpListCallback implements HttpRequestListener {
	/**
	 * Fragment whose dialog, list view, adapter and paging fields this callback reads and updates.
	 */
	final NewMemberHelpFragment fragment;

	HelpListCallback(NewMemberHelpFragment newHelpFragment) {
		fragment = newHelpFragment;
	}

	@Override
	public final void httpRequestDidFail(HttpRequest httpRequest,
			String requestUrl) {
		fragment.onCancelLoadingDialog();
		fragment.listView.stopLoadMore();
		fragment.listView.stopRefresh();
		fragment.IsListViewEmpty(false);
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest httpRequest,
			String requestUrl, String response) {
		fragment.onCancelLoadingDialog();
		fragment.listView.stopLoadMore();
		fragment.listView.stopRefresh();
		if (!TextUtils.isEmpty(response)) {
			String helpjson = AppHelper.subStringToString(response);
			try {
				fragment.helpList = JSON.parseObject(helpjson,
						HelpListBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (fragment.helpList != null) {
				fragment.pageIndex = fragment.helpList.getCurrent();
				if (fragment.helpList.getCurrent() == 1) {
					// 清空数据
					fragment.helpBeans.clear();
					fragment.listAdapter.notifyDataSetChanged();
				}
				if (fragment.helpList != null
						&& fragment.helpList.getPageList() != null
						&& fragment.helpList.getPageList().size() > 0) {
					fragment.helpBeans.addAll(fragment.helpList.getPageList());
				}
				// Example: with a count of 25 and pages of 10 rows, the totals go 10, 20, 25, so
				// only the third reply sets lastPage.
				if (fragment.helpBeans.size() >= fragment.helpList.getCount()) {
					fragment.lastPage = true;
				} else {
					fragment.lastPage = false;
				}
			}
			fragment.IsListViewEmpty(true);
		}
	}
}
