/*
 * Holds a LynxHome_PageLayoutBaseAdpter_2 reference and takes clicks with an empty handler, so
 * attached views do nothing when tapped.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

final class GroupClickListener implements View.OnClickListener {

	final LynxHome_PageLayoutBaseAdpter_2 adapter;
	
	GroupClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
    }


}
