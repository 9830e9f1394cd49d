package cn.tormerio.weishang.base.set;

import android.widget.TextView;

/**
 * Holds the text view of one help post row built by HelpLevelTwoBaseAdapter.
 */
final class HelpLevelTwoViewHolder {
	final HelpLevelTwoBaseAdapter adapter;
	TextView textView;

	HelpLevelTwoViewHolder(HelpLevelTwoBaseAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
