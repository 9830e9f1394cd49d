/*
 * Runs on the fragment's jsHandler after page JavaScript calls goTo. It pushes a product detail
 * page for the given value onto the seckill fragment's navigation stack.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.os.Bundle;
import android.text.TextUtils;

import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

final class OpenProductRunnable implements Runnable {
    final JsBridge bridge;
    final String url;

    OpenProductRunnable(JsBridge jsbridge1, String s)
    {
        super();
        bridge = jsbridge1;
        url = s;
    }

    public final void run()
    {
        // A null or empty value opens nothing. Otherwise it goes under "Id", the same key
        // SeckillItemClickListener uses.
        if(!TextUtils.isEmpty(url))
        {
            ProductDetail_PageFragment productdetail_pagefragment = new ProductDetail_PageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Id", url);
            productdetail_pagefragment.setArguments(bundle);
            bridge.fragment.navigationFragment.pushNext(productdetail_pagefragment, true);
        }
    }
}
