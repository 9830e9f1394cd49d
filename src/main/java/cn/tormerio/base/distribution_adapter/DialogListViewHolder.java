/*
 * Holds the icon and title views of one DialogListAdapter row. Both fields start null until
 * assigned.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DialogListViewHolder {
	
	final DialogListAdapter adapter;
	ImageView	iconView;
	TextView	titleView;
	
	DialogListViewHolder(DialogListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
