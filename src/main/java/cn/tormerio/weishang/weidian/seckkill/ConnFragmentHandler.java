/*
 * Held as the fragment's jsHandler, so work requested by the JavaScript bridge runs on this
 * handler's Looper.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.os.Handler;

final class ConnFragmentHandler extends Handler {
    final SelkkillListConnFragment fragment;

        ConnFragmentHandler(SelkkillListConnFragment seckkilllistconnfragment)
        {
            super();
            fragment = seckkilllistconnfragment;
        }
}
