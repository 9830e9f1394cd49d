/*
 * Holds a section row's title text and its child container for LynxHome_PageLayoutBaseAdpter_2,
 * and only stores these references.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.widget.LinearLayout;
import android.widget.TextView;

final class SectionViewHolder {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;
    public TextView titleView;
    public LinearLayout container;
    
	SectionViewHolder(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	}
}
