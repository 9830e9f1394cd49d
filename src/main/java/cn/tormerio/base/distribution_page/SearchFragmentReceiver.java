/*
 * Broadcast receiver for the search page. An intent whose action is
 * "DistriBution_SearChByTypeFragment" sets searchPending on the page; other actions change
 * nothing.
 */
package cn.tormerio.base.distribution_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchFragmentReceiver extends BroadcastReceiver {
    DistriBution_SearChFragment page;

    SearchFragmentReceiver(DistriBution_SearChFragment page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("DistriBution_SearChByTypeFragment")) {
            page.searchPending = true;
        }
    }
}
