/*
 * Deferred task that passes its stored text and flag to sendDirect on the fragment's moreFragment,
 * cast to AppsMoreFragment when it runs.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.AppsMoreFragment;

final class SendDirectRunnable implements Runnable {

	final Home_PageMainShowFragment_layout2 fragment;
	final String content;
	final boolean sendFlag;

	SendDirectRunnable(Home_PageMainShowFragment_layout2 frag, String msg, boolean flag) {
		fragment = frag;
		content = msg;
		sendFlag = flag;
	}

	@Override
	public final void run() {

		((AppsMoreFragment) (fragment.moreFragment)).sendDirect(content, sendFlag);
	}
}
