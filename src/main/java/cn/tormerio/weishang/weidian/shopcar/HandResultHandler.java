/*
 * Handler that holds the hand-result fragment. It has no handleMessage override, so any message it
 * receives does nothing.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.os.Handler;

final class HandResultHandler extends Handler
{
    final ShopCar_HandResultFragment fragment;

    HandResultHandler(ShopCar_HandResultFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
