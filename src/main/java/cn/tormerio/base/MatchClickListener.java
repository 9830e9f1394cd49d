/*
 * Click listener fixed to one adapter position. It forwards the view and that position to the
 * adapter's didMatchClick listener, read at click time, and skips the call if none is set.
 */
package cn.tormerio.base;

import android.view.View;

final class MatchClickListener implements View.OnClickListener {
    final AppsMatchShowViewPageAdapter adapter;
    final int position;
    MatchClickListener(AppsMatchShowViewPageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View arg0)  {
        if(this.adapter.listener != null)
            this.adapter.listener.didMatchClick(arg0, position);
    }
}
