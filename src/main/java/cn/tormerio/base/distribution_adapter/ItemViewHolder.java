/*
 * Plain holder for the view references of one list row, tied to its owning
 * DisTriBution_ShopReplaceUnLineAdapter. It has no logic, and every view field stays null until
 * code outside this class assigns it.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder {
	final DisTriBution_ShopReplaceUnLineAdapter adapter;
	LinearLayout layout1;
	LinearLayout layout2;
	LinearLayout layout3;
	TextView nameText;
	TextView timeText;
	TextView statusText;
	TextView priceText;
	TextView countText;
	TextView label1;
	TextView label2;
	ImageView icon1;
	ImageView icon2;
	ImageView icon3;
	View itemView;
	View dividerView;

	ItemViewHolder(DisTriBution_ShopReplaceUnLineAdapter adapter) {
		this.adapter = adapter;
	}
}
