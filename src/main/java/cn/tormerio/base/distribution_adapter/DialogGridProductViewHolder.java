/*
 * Holds the icon and title views of one DialogGridAdapter_product cell. Both fields start null
 * until assigned from outside.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DialogGridProductViewHolder {
	
	final DialogGridAdapter_product adapter;
	ImageView	iconView;
	TextView	titleView;
	
	DialogGridProductViewHolder(DialogGridAdapter_product adapter) {
		this.adapter = adapter;
	}
	
}
