/*
 * Click listener fixed to one adapter position. It forwards the view and position to the adapter's
 * didClick listener, read at click time, and skips the call if none is set.
 */
package cn.tormerio.base;

import android.view.View;

final class PageClickListener implements View.OnClickListener {
    final AppsPageShowAdapter adapter;
    final int position;
    PageClickListener(AppsPageShowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)  {
        if(this.adapter.listener != null)
            this.adapter.listener.didClick(v, position);
    }
}
