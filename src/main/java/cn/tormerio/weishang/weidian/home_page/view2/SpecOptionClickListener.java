/*
 * Handles a tap on a spec option. It records the group position and a child position, clears the
 * product detail and selected model, and resets the quantity to 1 and the attributes-built state.
 * Only then does it request fresh product detail.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

final class SpecOptionClickListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;
	final int position;
	final int value;

	SpecOptionClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, int position, int value) {
		this.adapter = adapter;
		this.position = position;
		this.value = value;
	}

	@Override
	public final void onClick(View view) {
		adapter.groupPosition = position;
		// The child position is twice the option value, so value 3 gives 6.
		adapter.childPosition = value * 2;
		LynxHome_PageLayoutBaseAdpter_2.clearProductDetail(adapter);
		LynxHome_PageLayoutBaseAdpter_2.clearSelectedModel(adapter);
		adapter.quantity = 1;
		LynxHome_PageLayoutBaseAdpter_2.resetAttributesBuilt(adapter);
		LynxHome_PageLayoutBaseAdpter_2.requestProductDetail(adapter);
	}
}
