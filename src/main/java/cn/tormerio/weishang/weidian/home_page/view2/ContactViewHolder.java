/*
 * Caches the three views of one contact row in the row's tag, so getView looks them up only when a
 * row is inflated.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	
	final ContactServiceAdapter adapter;
	public TextView descriptionView;
	public TextView contentView;
	public ImageView iconView;
	
	ContactViewHolder(ContactServiceAdapter adapter) {
		this.adapter = adapter;
	}
}
