/*
 * Runnable that calls sendDirect with the stored message and flag, after casting the fragment's
 * moreFragment to AppsMoreFragment, which must hold that type.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.AppsMoreFragment;

final class SendDirectTask implements Runnable {
	final Home_PageMainShowFragment_layout1	fragment;
	final String		message;
	final boolean		direct;
	
	SendDirectTask(Home_PageMainShowFragment_layout1 fragment, String message, boolean direct) {
		this.fragment = fragment;
		this.message = message;
		this.direct = direct;
	}
	
	@Override
	public final void run() {
		((AppsMoreFragment) fragment.moreFragment).sendDirect(message, direct);
	}
}
