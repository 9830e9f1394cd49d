/*
 * Handles a tap on any message center row by pushing a new MessageCenterDetailFragment; the tapped
 * position and id are not passed on.
 */
package cn.tormerio.weishang.base.set;

import android.view.View;
import android.widget.AdapterView;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final  MessageCenterFragment fragment;

	MessageItemClickListener(MessageCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MessageCenterDetailFragment detailFragment = new MessageCenterDetailFragment();
		this.fragment.navigationFragment.push(detailFragment, true);
	}
}
