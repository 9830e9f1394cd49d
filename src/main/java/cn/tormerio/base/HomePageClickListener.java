/*
 * Click listener fixed to one adapter position. It passes the clicked view and that position to
 * the adapter's listener, read at click time, and does nothing if none is set.
 */
package cn.tormerio.base;

import android.view.View;

final class HomePageClickListener implements View.OnClickListener {
    final AppsShowHomePageAdapter adapter;
    final int position;
    HomePageClickListener(AppsShowHomePageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)  {
        if(this.adapter.listener != null)
            this.adapter.listener.didClick(v, position);
    }
}
