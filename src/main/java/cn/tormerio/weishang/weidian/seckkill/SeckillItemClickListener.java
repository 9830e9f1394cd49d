/*
 * Opens the product detail page for one seckill pager item. The position is captured when the
 * adapter builds the page, and on click the item's id is looked up and a
 * ProductDetail_PageFragment is pushed onto the root fragment's navigation stack.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.vo.ws.WAppproductListBean;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

final class SeckillItemClickListener implements android.view.View.OnClickListener {
    final SeckillViewPagerAdapter adapter;
    final int position;

    SeckillItemClickListener(SeckillViewPagerAdapter seckillviewpageradapter, int i)
    {
        adapter = seckillviewpageradapter;
        position = i;
    }

    public final void onClick(View view)
    {
        ProductDetail_PageFragment productdetail_pagefragment = new ProductDetail_PageFragment();
        Bundle bundle = new Bundle();
        // The position indexes whatever list the adapter holds at click time, which may differ
        // from the list used to build the page.
        bundle.putString("Id", ((WAppproductListBean)adapter.items.get(position)).getId());
        productdetail_pagefragment.setArguments(bundle);
        adapter.rootFragment.navigationFragment.pushNext(productdetail_pagefragment, true);
    }
}
