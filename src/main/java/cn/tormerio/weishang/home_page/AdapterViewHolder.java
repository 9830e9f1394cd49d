/*
 * Holds one row's title, subtitle and icon views along with the Home_PageAdapter passed to its
 * constructor.
 */
package cn.tormerio.weishang.home_page;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Home_PageAdapter的ViewHolder
 */
final class AdapterViewHolder {
	final Home_PageAdapter	adapter;
	TextView	titleView, subtitleView;
	ImageView iconView;
	
	AdapterViewHolder(Home_PageAdapter adapter) {
		this.adapter = adapter;
	}
}
