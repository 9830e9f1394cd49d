/*
 * Click listener fixed to one adapter position. It forwards the view and that position to the
 * adapter's didClick listener when one is set at click time.
 */
package cn.tormerio.base;

import android.view.View;

final class PageShowClickListener implements View.OnClickListener {
    final AppsShowPageAdapter adapter;
    final int position;
    PageShowClickListener(AppsShowPageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)  {
        if(this.adapter.listener != null)
            this.adapter.listener.didClick(v, position);
    }
}
