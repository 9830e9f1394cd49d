/*
 * Callback that ignores the position it receives and calls the distribution page fragment's
 * proxyAllProducts.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.utilities.ItemSelectCallback;

/**
 * 刷新回调
 */
final class PageRefreshCallback implements ItemSelectCallback {

	final DistriBution_PageFragment fragment;

	PageRefreshCallback(DistriBution_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void Back(int position) {
		DistriBution_PageFragment.proxyAllProducts(fragment);
	}

}
