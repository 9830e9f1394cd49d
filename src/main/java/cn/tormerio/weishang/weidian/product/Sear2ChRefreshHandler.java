/*
 * Handler that calls onRefreshComplete on the search fragment's list for every message it gets,
 * whatever its code.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Handler;
import android.os.Message;

final class Sear2ChRefreshHandler extends Handler {
    final Product_Sear2ChFragment fragment;

    Sear2ChRefreshHandler(Product_Sear2ChFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.fragment.listView.onRefreshComplete();
    }
}
