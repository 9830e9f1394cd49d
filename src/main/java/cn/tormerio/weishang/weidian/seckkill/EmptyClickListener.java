/*
 * Click listener with an empty body; the adapter sets it on placeholder pages, so tapping them has
 * no effect.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.view.View;

final class EmptyClickListener implements android.view.View.OnClickListener {
    final SeckillViewPagerAdapter adapter;

    EmptyClickListener(SeckillViewPagerAdapter seckillviewpageradapter)
    {
        adapter = seckillviewpageradapter;
    }

    public final void onClick(View view)
    {
    }
}
