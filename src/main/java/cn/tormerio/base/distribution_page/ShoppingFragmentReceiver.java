/*
 * Marks the shopping page's lists for reload when a broadcast arrives. The
 * "DistriBution_ShoppingFragment" action sets all three reload flags; the
 * "DistriBution_ShoppingFragment_share" action sets only shareNeedReload; other actions change
 * nothing. This receiver only sets the flags to true and never clears them.
 */
package cn.tormerio.base.distribution_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShoppingFragmentReceiver extends BroadcastReceiver {
    DistriBution_ShoppingFragment page;

    ShoppingFragmentReceiver(DistriBution_ShoppingFragment page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("DistriBution_ShoppingFragment")) {
            page.replaceOnLineNeedReload = true;
            page.shareNeedReload = true;
            page.replaceUnLineNeedReload = true;
        }
        if (intent.getAction().equals("DistriBution_ShoppingFragment_share")) {
            page.shareNeedReload = true;
        }
    }
}
