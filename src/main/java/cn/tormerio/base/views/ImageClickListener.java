/*
 * Forwards a tap on one pager image to the pager's item click listener, with that image's
 * position. It does nothing when no listener is set.
 */
package cn.tormerio.base.views;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
	private final ImagePagerAdapter adapter;
	private final int position;

	ImageClickListener(ImagePagerAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		if (adapter.pager.itemClickListener != null) {
			adapter.pager.itemClickListener.itemclik(v, position);
		}
	}
}
