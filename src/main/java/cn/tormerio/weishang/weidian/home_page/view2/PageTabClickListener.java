/*
 * Switches the adapter to another product tab and reloads its detail.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

final class PageTabClickListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;
	final int index;
	final int page;

	PageTabClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, int index,
			int page) {
		this.adapter = adapter;
		this.index = index;
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		adapter.groupPosition = index;
		// Page 0 maps to child 1 and page 2 to child 5. Old detail, selection, quantity and
		// attributes are reset before the request, so nothing from the previous product carries
		// into the new one.
		adapter.childPosition = page * 2 + 1;
		LynxHome_PageLayoutBaseAdpter_2.clearProductDetail(adapter);
		LynxHome_PageLayoutBaseAdpter_2.clearSelectedModel(adapter);
		adapter.quantity = 1;
		LynxHome_PageLayoutBaseAdpter_2.resetAttributesBuilt(adapter);
		LynxHome_PageLayoutBaseAdpter_2.requestProductDetail(adapter);
	}
}
