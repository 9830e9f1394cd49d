/*
 * Caches the text view of one category item for Help_Choose_BaseAdapter, together with a reference
 * to that adapter.
 */
package cn.tormerio.weishang.base.set;

import android.widget.TextView;

final class HelpChooseViewHolder {
	final Help_Choose_BaseAdapter adapter;
	TextView textView;

	HelpChooseViewHolder(Help_Choose_BaseAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
