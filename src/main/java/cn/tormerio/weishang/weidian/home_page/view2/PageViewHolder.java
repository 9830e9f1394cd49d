/*
 * Holds references to the views of one product row of LynxHome_PageLayoutBaseAdpter_2, including
 * four icons, several texts and left and right layouts with dividers; it only stores them and sets
 * none itself.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PageViewHolder {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;
	ImageView icon1;
	ImageView icon2;
	ImageView icon3;
	ImageView icon4;
	TextView nameText;
	TextView countText;
	TextView descText;
	TextView priceText;
	TextView titleText;
	TextView subtitleText;
	RelativeLayout leftLayout;
	RelativeLayout rightLayout;
	View leftDivider;
	View rightDivider;

	PageViewHolder(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	}
}
