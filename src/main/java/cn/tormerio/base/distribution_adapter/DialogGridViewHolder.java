/*
 * Holds the icon and title views of one DialogGridAdapter cell. Both fields start null until
 * assigned.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DialogGridViewHolder {
	
	final DialogGridAdapter adapter;
	ImageView	iconView;
	TextView	titleView;
	
	DialogGridViewHolder(DialogGridAdapter adapter) {
		this.adapter = adapter;
	}
	
}
