/*
 * Forwards a tap on a row's delete icon to the adapter's delete listener, with the row position
 * fixed when getView built the row.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final Mine_MyCollectAdapter adapter;
	final int position;
	DeleteClickListener(Mine_MyCollectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public final void onClick(View v) {
		if (adapter.deleteListener != null) {
			adapter.deleteListener.delete(position);
		}
	}
}
