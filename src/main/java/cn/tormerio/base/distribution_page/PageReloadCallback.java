/*
 * Callback that ignores its position argument and passes the distribution page fragment to
 * reloadFirstPage.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.utilities.ItemSelectCallback;

/**
 * 重新加载回调
 */
final class PageReloadCallback implements ItemSelectCallback {
	
	final DistriBution_PageFragment fragment;
	
	PageReloadCallback(DistriBution_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void Back(int position) {
		DistriBution_PageFragment.reloadFirstPage(fragment);
	}

}
