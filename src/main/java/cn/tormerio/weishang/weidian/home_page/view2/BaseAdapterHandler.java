/*
 * A Handler tied to the creating thread's looper that keeps the adapter and adds no behavior.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Handler;

final class BaseAdapterHandler extends Handler {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;

	BaseAdapterHandler(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	}
}
