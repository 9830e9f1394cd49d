/*
 * Handler on the constructing thread's Looper, held as the fragment's popHandler for the delayed
 * finished broadcast after a pop.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.os.Handler;

final class ConnFragmentDelayHandler extends Handler {
    final SelkkillListConnFragment fragment;

    ConnFragmentDelayHandler(SelkkillListConnFragment seckkilllistconnfragment)
    {
        super();
        fragment = seckkilllistconnfragment;
    }
}
