/*
 * Runnable that, when run, casts the page fragment's moreFragment to AppsMoreFragment and calls
 * sendDirect with the text and flag captured at construction.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.AppsMoreFragment;

final class DirectSendTask implements Runnable {
    final String text;
    final boolean flag;
    final MineCentral_PageFragment pageFragment;

    DirectSendTask(MineCentral_PageFragment fragment, String s, boolean flag) {
        pageFragment = fragment;
        text = s;
        this.flag = flag;
    }

    @Override
    public final void run() {
        ((AppsMoreFragment) pageFragment.moreFragment).sendDirect(text, flag);
    }
}
