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
		adapter.selectedIndex = index;
		adapter.selectedPosition = page * 2 + 1;
		LynxHome_PageLayoutBaseAdpter_2.access$4900(adapter);
		LynxHome_PageLayoutBaseAdpter_2.access$5000(adapter);
		adapter.pageType = 1;
		LynxHome_PageLayoutBaseAdpter_2.access$5100(adapter);
		LynxHome_PageLayoutBaseAdpter_2.access$5200(adapter);
	}
}
