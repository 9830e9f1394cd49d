/*
 * Runnable that, when run, casts the fragment's moreFragment to AppsMoreFragment and calls
 * sendDirect with the stored message and flag; a moreFragment of any other type makes the cast
 * throw ClassCastException.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.AppsMoreFragment;

/**
 * Forwards a message to the more fragment
 */
final class SendDirectRunnable2 implements Runnable {

	final Home_PageMainShowFragment fragment;
	final String message;
	final boolean direct;
	
	SendDirectRunnable2(Home_PageMainShowFragment fragment, String message, boolean direct) {
		this.fragment = fragment;
		this.message = message;
		this.direct = direct;
	}
	
	@Override
	public void run() {
		((AppsMoreFragment) fragment.moreFragment).sendDirect(message, direct);
	}
}
