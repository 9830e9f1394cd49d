/*
 * On Back, posts two steps on the tab handler: tab 3 at 200 ms, then the pop to root at 400 ms, so
 * the pop follows the switch.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class SelectTabBackCallbackB implements ItemSelectCallback {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;

	SelectTabBackCallbackB(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void Back(int position) {
		adapter.tabHandler.postDelayed(new SelectTabRunnableB(this), 200);
		adapter.tabHandler.postDelayed(new PopToRootRunnableB(this), 400);
	}
}
